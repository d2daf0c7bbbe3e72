/*
 * Reports that the confirmed-email screen was shown as a navigation log event. The event is
 * launched as a coroutine in the Scopes.io() scope, so trackShown returns at once.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi

import javax.inject.Inject

import kotlinx.coroutines.launch

class ConfirmedEmailAnalyticsImpl @Inject constructor(

) : ConfirmedEmailAnalytics {

    override fun trackShown() {
        Scopes.io().launch {
            // Any failure of the log call is caught and dropped, so it never reaches the
            // coroutine.
            runCatching {
                LogApi.nav(listOf(EVENT_REWARD_COINS_RECEIVED_EMAIL))
            }
        }
    }

    private companion object {

        @Deprecated("")
        const val EVENT_REWARD_COINS_RECEIVED_EMAIL = "reward_coins_received_email"
    }
}
