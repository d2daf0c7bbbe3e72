/*
 * Immutable snapshot of the email screen that the view model rebuilds from the profile, the
 * sub-screen states and the timer, holding button, loading, error and input flags plus the nested
 * change-email state.
 */
package com.dalralin.android.feature.presentation.email

import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailStateUi
import com.dalralin.android.model.StringResWrapper

data class EmailStateUi(
    val isResendLinkButtonEnabled: Boolean,
    val resendLinkButtonTitle: StringResWrapper,
    val email: String?,
    val isLoading: Boolean,
    val isError: Boolean,
    val screenType: EmailScreenType,
    val changeEmailState: ChangeEmailStateUi,
    val isEmailInputEnabled: Boolean,
    val emailHint: StringResWrapper,
)
