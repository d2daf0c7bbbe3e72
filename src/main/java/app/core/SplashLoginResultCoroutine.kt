/*
 * Finishes the splash login by waiting for the callback from checkNetworkAndLoad and routing on
 * its result. On success, it applies the profile's language, refreshes the profile and opens the
 * main screen. On error, it logs the code to three sinks before opening registration.
 */
package app.core

import analytics.AnalyticsLogger
import analytics.EventLogger
import analytics.EventName
import com.dalralin.android.SplashActivity
import kotlin.coroutines.suspendCoroutine
import logging.ErrorLogger

private suspend fun performLoginResult(activity: SplashActivity) {
    val startupTracker = activity.userAuth
    // suspendCoroutine keeps this coroutine suspended until the continuation handed to
    // TaskResumeCallback is resumed, so a callback that never fires leaves the splash waiting.
    val result = suspendCoroutine { continuation ->
        startupTracker.checkNetworkAndLoad(TaskResumeCallback(continuation))
    }
    when (result) {
        AuthSuccess -> {
            AnalyticsLogger.logEvent(null, "splash_autoLoginSuccess")
            EventLogger.log(EventName.AUTO_LOGIN)
            val profile = startupTracker.profile
            // A success without a loaded profile is handled like a failed login and sends the user
            // to registration.
            if (profile == null) {
                activity.navigate(AuthScreen.REGISTER)
                return
            }
            activity.app.language = profile.language
            startupTracker.refreshProfile()
            activity.navigate(AuthScreen.MAIN)
            return
        }
        is AuthError -> {
            ErrorLogger.instance.log("errCode=" + result.code)
            AnalyticsLogger.logEvent(null, "splash_autoLoginError")
            EventLogger.logWithParams(EventName.AUTH_FAIL, Pair("auth_fail_reason", "code=" + result.code))
            activity.navigate(AuthScreen.REGISTER)
            return
        }
    }
}
