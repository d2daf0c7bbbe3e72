/*
 * Sends change-email analytics events by launching a coroutine in Scopes.io() that passes a
 * one-element list holding the event name to LogApi.nav. Every method returns without waiting for
 * the send. Any exception thrown by the send is caught by runCatching and dropped. Only
 * view-created and save-clicked UI events produce an event.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChangeEmailAnalyticsImpl @Inject constructor() : ChangeEmailAnalytics {
    /**
     * Event names, each sent alone as the only element of the list given to LogApi.nav.
     */
    private companion object {
        const val EVENT_CHANGE_EMAIL_SCREEN_OPENED = "change_email_screen_opened"
        const val EVENT_EMAIL_SAVE_CLICKED = "email_save_clicked"
        const val EVENT_EMAIL_COOLDOWN_SHOWN = "email_cooldown_shown"
        const val EVENT_EMAIL_CHANGE_SUCCESS = "email_change_success"
        const val EVENT_EMAIL_CHANGE_ERROR = "email_change_error"
    }

    /**
     * Any event other than OnViewCreated or OnSaveClicked reaches the empty else branch and sends
     * nothing.
     */
    override fun track(event: ChangeEmailUIEvent) {
        when (event) {
            is ChangeEmailUIEvent.OnViewCreated -> {
                onViewCreated()
            }
            is ChangeEmailUIEvent.OnSaveClicked -> {
                onSaveClicked()
            }
            else -> {}
        }
    }

    override fun trackOnEmailChangeSuccess() {
        Scopes.io().launch {
            // The Result is discarded, so a failed send is neither retried nor reported.
            runCatching {
                LogApi.nav(listOf(EVENT_EMAIL_CHANGE_SUCCESS))
            }
        }
    }

    override fun trackOnEmailChangeError() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_EMAIL_CHANGE_ERROR))
            }
        }
    }

    /**
     * Timer start is reported under the cooldown-shown event name.
     */
    override fun trackOnTimerStarted() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_EMAIL_COOLDOWN_SHOWN))
            }
        }
    }

    private fun onViewCreated() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_CHANGE_EMAIL_SCREEN_OPENED))
            }
        }
    }

    private fun onSaveClicked() {
        Scopes.io().launch {
            runCatching {
                LogApi.nav(listOf(EVENT_EMAIL_SAVE_CLICKED))
            }
        }
    }
}
