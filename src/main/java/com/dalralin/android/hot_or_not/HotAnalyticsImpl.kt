/*
 * Sends welcome-offer analytics events through LogApi.nav on an IO coroutine and ignores any
 * failure. The shown event goes out at most once per instance, and only after the bonus is
 * reported available. Clicks are logged every time.
 */
package com.dalralin.android.hot_or_not

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class HotAnalyticsImpl @Inject constructor() : HotAnalytics {

    /**
     * Stays false until an available bonus has been logged, so later true emissions don't resend
     * the shown event.
     */
    private var isWelcomeBonusShownTracked = false

    override fun track(event: HotUIEvent) {
        if (event is HotUIEvent.OnWelcomeBonusClicked) {
            onWelcomeBonusClicked()
        }
    }

    override fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean) {
        if (!isWelcomeBonusShownTracked) {
            if (isWelcomeBonusAvailable) {
                Scopes.io().launch {
                    try {
                        LogApi.nav(listOf(EVENT_WELCOME_OFFER_HOT_OR_NOT_SHOWN))
                    } catch (_: Throwable) {
                    }
                }
                // Set right after launching, before the send finishes, so a failed send is never
                // retried.
                isWelcomeBonusShownTracked = true
            }
        }
    }

    private fun onWelcomeBonusClicked() {
        Scopes.io().launch {
            try {
                LogApi.nav(listOf(EVENT_WELCOME_OFFER_HOT_OR_NOT_CLICKED))
            } catch (_: Throwable) {
            }
        }
    }

    private companion object {
        @Deprecated("Send these events to new Stats API")
        const val EVENT_WELCOME_OFFER_HOT_OR_NOT_SHOWN = "welcome_offer_brivofen_shown"

        @Deprecated("Send these events to new Stats API")
        const val EVENT_WELCOME_OFFER_HOT_OR_NOT_CLICKED = "welcome_offer_brivofen_clicked"
    }
}
