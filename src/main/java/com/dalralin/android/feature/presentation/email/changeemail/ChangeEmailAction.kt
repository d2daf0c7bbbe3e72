/*
 * One-off commands for the change-email screen: show a message by an Int resource id, close the
 * screen, or hide the keyboard.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import com.dalralin.android.feature.presentation.email.EmailBaseAction

sealed interface ChangeEmailAction : EmailBaseAction {
    class ShowMessage(val messageResId: Int) : ChangeEmailAction
    object CloseScreen : ChangeEmailAction
    object HideKeyboard : ChangeEmailAction
}
