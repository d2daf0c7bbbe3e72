/*
 * Reports confirm-email screen analytics. track maps each UI event to one fixed event name, and
 * trackOnTimerStarted reports the cooldown. Each report sends a one-element list to LogApi.nav in
 * a coroutine launched on Scopes.io(), so callers never wait for it.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class ConfirmEmailAnalyticsImpl @Inject constructor() : ConfirmEmailAnalytics {

    /**
     * These strings are exactly what LogApi.nav receives, so renaming one changes what gets
     * logged.
     */
    private companion object {
        const val EVENT_CONFIRM_EMAIL_SCREEN_OPENED = "confirm_email_screen_opened"
        const val EVENT_EMAIL_COOLDOWN_SHOWN = "email_cooldown_shown"
        const val EVENT_EMAIL_RESEND_CLICKED = "email_resend_clicked"
        const val EVENT_EMAIL_WRONG_ADDRESS_CLICKED = "email_wrong_address_clicked"
    }

    override fun track(event: ConfirmEmailUIEvent) {
        when (event) {
            is ConfirmEmailUIEvent.OnViewCreated -> onViewCreated()
            is ConfirmEmailUIEvent.OnResendLinkClicked -> onResendLinkClicked()
            is ConfirmEmailUIEvent.OnWrongEmailClicked -> onWrongEmailClicked()
        }
    }

    private fun onViewCreated() {
        Scopes.io().launch {
            // runCatching discards any exception, so a failed log is dropped without retry and
            // never reaches the caller.
            runCatching { LogApi.nav(listOf(EVENT_CONFIRM_EMAIL_SCREEN_OPENED)) }
        }
    }

    private fun onResendLinkClicked() {
        Scopes.io().launch {
            runCatching { LogApi.nav(listOf(EVENT_EMAIL_RESEND_CLICKED)) }
        }
    }

    private fun onWrongEmailClicked() {
        Scopes.io().launch {
            runCatching { LogApi.nav(listOf(EVENT_EMAIL_WRONG_ADDRESS_CLICKED)) }
        }
    }

    /**
     * track never calls this, so callers must invoke it directly.
     */
    override fun trackOnTimerStarted() {
        Scopes.io().launch {
            runCatching { LogApi.nav(listOf(EVENT_EMAIL_COOLDOWN_SHOWN)) }
        }
    }
}
