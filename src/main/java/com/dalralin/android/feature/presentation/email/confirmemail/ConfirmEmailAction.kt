/*
 * One-off confirm-email actions, extending EmailBaseAction: switch to the change-email screen
 * type, or show a message by string resource id.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import com.dalralin.android.feature.presentation.email.EmailBaseAction

sealed interface ConfirmEmailAction : EmailBaseAction {

    object SetChangeEmailScreenType : ConfirmEmailAction

    class ShowMessage(val messageResId: Int) : ConfirmEmailAction
}
