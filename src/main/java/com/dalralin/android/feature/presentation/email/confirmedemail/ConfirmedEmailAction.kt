/*
 * Defines the actions the confirmed-email screen can emit; closing is the only one.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

sealed interface ConfirmedEmailAction {
    data object CloseScreen : ConfirmedEmailAction
}
