/*
 * Builds and updates EmailStateUi. It provides an initial state and loading and error variants of
 * a given state. It also gives a full mapping from the profile, the confirm and change sub-states,
 * the remaining countdown in milliseconds and edit mode.
 */
package com.dalralin.android.feature.presentation.email

import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailStateUi
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailStateUi
import com.dalralin.android.model.UserProfile

interface EmailScreenCreator {
    fun createInitialState(): EmailStateUi
    fun loading(state: EmailStateUi): EmailStateUi
    fun error(state: EmailStateUi): EmailStateUi
    fun map(
        state: EmailStateUi,
        profile: UserProfile,
        confirmEmailState: ConfirmEmailStateUi,
        changeEmailState: ChangeEmailStateUi,
        confirmEmailTimeMillis: Long,
        isEditMode: Boolean,
    ): EmailStateUi
}
