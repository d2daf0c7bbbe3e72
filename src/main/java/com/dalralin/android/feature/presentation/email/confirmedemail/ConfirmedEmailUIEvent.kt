/*
 * User events of the confirmed-email dialog.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

sealed interface ConfirmedEmailUIEvent : ConfirmedEmailEvent {
    data object OnOkClicked : ConfirmedEmailUIEvent
}
