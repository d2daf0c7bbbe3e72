/*
 * These are the user and lifecycle events of the confirm-email screen, which also count as
 * email-flow events.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import com.dalralin.android.feature.presentation.email.EmailEvent

sealed interface ConfirmEmailUIEvent : EmailEvent {
    object OnViewCreated : ConfirmEmailUIEvent
    object OnWrongEmailClicked : ConfirmEmailUIEvent
    /**
     * The address may be null; the handler then ignores the click.
     */
    class OnResendLinkClicked(val email: String?) : ConfirmEmailUIEvent
}
