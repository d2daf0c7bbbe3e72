/*
 * Sends notification-screen analytics through the legacy LogApi.nav call, one event name per list.
 * Each entry point launches a coroutine on Scopes.io() without waiting for it, and runCatching
 * swallows any failure, so logging never throws to the caller. The banner-shown event is sent only
 * on the first visible report; a flag makes later reports do nothing.
 */
package com.dalralin.android.notice

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class NotificationsAnalyticsImpl @Inject constructor() : NotificationsAnalytics {

    /**
     * Set right after launching, before the send completes, so a failed send is not retried.
     */
    private var isVerifyEmailBannerShownTracked = false

    /**
     * Exhaustive over the sealed event interface, so a new event type needs a branch here.
     */
    override fun track(event: NotificationsUIEvent) = when (event) {
        is NotificationsUIEvent.OnVerifyEmailGetCoinsClicked -> onVerifyEmailGetCoinsClicked()
        is NotificationsUIEvent.OnVerifyEmailCloseClicked -> onVerifyEmailCloseClicked()
    }

    override fun trackVerifyEmailBannerShownIfNeed(isVisible: Boolean) {
        // A hidden banner sends nothing and leaves the flag unset.
        if (isVerifyEmailBannerShownTracked.not() && isVisible) {
            Scopes.io().launch {
                runCatching {
                    LogApi.nav(listOf(EVENT_VERIF_BANNER_NOTIFICATIONS_SHOWN))
                }
            }
            isVerifyEmailBannerShownTracked = true
        }
    }

    private fun onVerifyEmailGetCoinsClicked() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_VERIF_BANNER_NOTIFICATIONS_CLICKED))
            }
        }
    }

    private fun onVerifyEmailCloseClicked() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_VERIF_BANNER_NOTIFICATIONS_CLOSE))
            }
        }
    }

    private companion object {
        @Deprecated("log with legacy api")
        const val EVENT_VERIF_BANNER_NOTIFICATIONS_SHOWN = "verif_banner_notifications_shown"

        @Deprecated("log with legacy api")
        const val EVENT_VERIF_BANNER_NOTIFICATIONS_CLICKED = "verif_banner_notifications_clicked"

        @Deprecated("log with legacy api")
        const val EVENT_VERIF_BANNER_NOTIFICATIONS_CLOSE = "verif_banner_notifications_close"
    }
}
