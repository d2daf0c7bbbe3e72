package com.dalralin.android.feature.presentation.email.changeemail

import androidx.annotation.StringRes

/*
 * Holds the UI state information of the change email screen.
 */
data class ChangeEmailStateUi(
    val isSaveButtonEnabled: Boolean = true,
    val isEmailInputEnabled: Boolean = true,
    @StringRes val emailErrorResId: Int? = null
)
