/*
 * Sends chats analytics events as single-name lists to LogApi.nav, each on a coroutine launched
 * from Scopes.io(). Click events passed to track are logged on every call, while the two shown
 * events are logged at most once per instance, guarded by boolean flags. Every send is wrapped in
 * runCatching, so an exception from the call is dropped and never reaches the caller.
 */
package com.dalralin.android.chats

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChatsAnalyticsImpl @Inject constructor() : ChatsAnalytics {
    /**
     * Set once the banner-shown event is launched and never reset, so later visible calls do
     * nothing.
     */
    private var isVerifyEmailBannerShownTracked: Boolean = false
    private var isWelcomeBonusShownTracked: Boolean = false

    /**
     * The exhaustive when over the sealed ChatsUIEvent maps each click to its own logging call.
     */
    override fun track(event: ChatsUIEvent) {
        when (event) {
            is ChatsUIEvent.OnWelcomeBonusClicked -> onWelcomeBonusClicked()
            is ChatsUIEvent.OnVerifyEmailCloseClicked -> onVerifyEmailCloseClicked()
            is ChatsUIEvent.OnVerifyEmailGetCoinsClicked -> onVerifyEmailGetCoinsClicked()
        }
    }

    override fun trackVerifyEmailBannerShownIfNeed(isVisible: Boolean) {
        if (!isVerifyEmailBannerShownTracked && isVisible) {
            Scopes.io().launch {
                kotlin.runCatching {
                    LogApi.nav(listOf(EVENT_VERIF_BANNER_CHAT_SHOWN))
                }
            }
            // The flag is set right after launch, not after a successful send, so a failed send is
            // never retried.
            isVerifyEmailBannerShownTracked = true
        }
    }

    override fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean) {
        if (!isWelcomeBonusShownTracked && isWelcomeBonusAvailable) {
            Scopes.io().launch {
                kotlin.runCatching {
                    LogApi.nav(listOf(EVENT_WELCOME_OFFER_CHATS_SHOWN))
                }
            }

            isWelcomeBonusShownTracked = true
        }
    }

    private fun onVerifyEmailGetCoinsClicked() {
        Scopes.io().launch {
            kotlin.runCatching {
                LogApi.nav(listOf(EVENT_VERIF_BANNER_CHAT_CLICKED))
            }
        }
    }

    private fun onVerifyEmailCloseClicked() {
        Scopes.io().launch {
            kotlin.runCatching {
                LogApi.nav(listOf(EVENT_VERIF_BANNER_CHAT_CLOSE))
            }
        }
    }

    private fun onWelcomeBonusClicked() {
        Scopes.io().launch {
            kotlin.runCatching {
                LogApi.nav(listOf(EVENT_WELCOME_OFFER_CHATS_CLICKED))
            }
        }
    }

    /**
     * Event names passed to LogApi.nav.
     */
    private companion object {
        const val EVENT_VERIF_BANNER_CHAT_SHOWN = "verif_banner_chat_shown"
        const val EVENT_VERIF_BANNER_CHAT_CLICKED = "verif_banner_chat_clicked"
        const val EVENT_VERIF_BANNER_CHAT_CLOSE = "verif_banner_chat_close"
        const val EVENT_WELCOME_OFFER_CHATS_SHOWN = "welcome_offer_chats_shown"
        const val EVENT_WELCOME_OFFER_CHATS_CLICKED = "welcome_offer_chats_clicked"
    }
}
