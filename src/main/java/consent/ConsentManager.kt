package consent

import android.app.Activity

/**
 * Stand-in for the ad consent SDK (no consent SDK is used here): updating the consent
 * information records that it was asked for, and no form is ever required.
 */
class ConsentManager(private val activity: Activity) {
    var isConsentInfoUpdated = false
        private set

    fun update(showFormIfRequired: Boolean) {
        isConsentInfoUpdated = true
    }
}
