/*
 * Logs the welcome-offer shop-shown event at most once per instance, and only when the bonus is
 * available.
 */
package com.dalralin.android.feature.presentation.shop

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class ShopAnalyticsImpl @Inject constructor() : ShopAnalytics {

    private var isWelcomeBonusShownTracked: Boolean = false

    override fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean) {
        // Calls with false leave the flag unset, so a later call with true still logs.
        if (!isWelcomeBonusShownTracked && (isWelcomeBonusAvailable)) {
            Scopes.io().launch {
                runCatching {
                    LogApi.nav(listOf(EVENT_WELCOME_OFFER_SHOP_SHOWN))
                }
            }
            // Set without waiting for the send, and a failed send is swallowed, so it is never
            // retried.
            isWelcomeBonusShownTracked = true
        }
    }

    private companion object {
        @Deprecated("Legacy event")
        const val EVENT_WELCOME_OFFER_SHOP_SHOWN = "welcome_offer_shop_shown"
    }
}
