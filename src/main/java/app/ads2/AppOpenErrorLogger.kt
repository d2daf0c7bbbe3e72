/*
 * Reports a failed app-open ad load by recording a tracking event and logging a non-fatal
 * exception. The error's code, its message and the mediated network's details are attached to that
 * exception.
 */
package app.ads2

import analytics.AnalyticsLogger
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxError
import com.bumptech.glide.f_2
import errors.NonFatalException
import tracking.TrackingEvents

class AppOpenErrorLogger(
    val error: MaxError,
) {
    fun log() {
        // runCatching swallows any exception raised while reporting, so the retry that
        // onAdLoadFailed schedules afterwards still runs.
        runCatching {
            f_2.p(TrackingEvents.event("ad_app_open_load_failed"))
            val errorCode = error.code
            val errorMessage = error.message
            AnalyticsLogger.logNonFatal(
                NonFatalException("AppOpenAd load failed: [$errorCode] $errorMessage"),
                bundleOf(
                    "error_code" to errorCode,
                    "error_message" to errorMessage,
                    "mediated_network_error_code" to error.mediatedNetworkErrorCode,
                    "mediated_error_message" to error.mediatedNetworkErrorMessage,
                )
            )
        }
    }
}
