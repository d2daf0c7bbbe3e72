/*
 * Lists the events the change email screen dispatches, each also an EmailEvent.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import com.dalralin.android.feature.presentation.email.EmailEvent

/*
 * Holds the UI event information of the change email screen.
 */
sealed interface ChangeEmailUIEvent : EmailEvent {
    object OnViewCreated : ChangeEmailUIEvent

    /**
     * Carries the typed email unvalidated; the format check happens on save.
     */
    class OnSaveClicked(val email: String) : ChangeEmailUIEvent
    object OnEmailChanged : ChangeEmailUIEvent
}
