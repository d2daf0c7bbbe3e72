/*
 * Runs the URL-based auto login from the splash screen and routes to either the register screen or
 * the main screen. Stored credentials are updated twice: first with any pending email, then, after
 * a successful login, with the profile's email and a cleared password.
 */
package app.core

import analytics.AnalyticsLogger
import analytics.EventLogger
import analytics.EventName
import com.dalralin.android.SplashActivity
import kotlinx.coroutines.withTimeoutOrNull
import login.loginByUrl

private suspend fun performAutoLogin(activity: SplashActivity) {
    val startupTracker = activity.userAuth
    // Null here means either no URL or that readiness took longer than 2000 ms; at 2500 ms, for
    // example, the wait is cancelled and the user goes to register.
    val url = withTimeoutOrNull(2000L) { activity.awaitAppReady() }
    if (url == null) {
        AnalyticsLogger.logEvent(null, "splash_autoLoginNoUrl")
        activity.navigate(AuthScreen.REGISTER)
        return
    }
    val pendingEmail = activity.app.pendingEmail
    if (pendingEmail != null) {
        startupTracker.email = pendingEmail
        startupTracker.saveCredentials()
    }
    val success = startupTracker.loginByUrl(url)
    if (!success) {
        AnalyticsLogger.logEvent(null, "splash_autoLoginByUrlError")
        activity.app.pendingLogin = null
        activity.navigate(AuthScreen.REGISTER)
        return
    }
    AnalyticsLogger.logEvent(null, "splash_autoLoginByUrlSuccess")
    EventLogger.log(EventName.AUTO_LOGIN)
    EventLogger.log(EventName.URL_LOGIN)
    val profileEmail = startupTracker.profile.email
    if (profileEmail != null) {
        startupTracker.email = profileEmail
        startupTracker.password = null
        startupTracker.saveCredentials()
    }
    startupTracker.saveCookies()
    activity.app.language = startupTracker.profile.language
    startupTracker.refreshProfile()
    activity.navigate(AuthScreen.MAIN)
    // pendingLogin is cleared after navigating to the main screen, or before going to register on
    // failure; the no-URL path leaves it unchanged.
    activity.app.pendingLogin = null
}
