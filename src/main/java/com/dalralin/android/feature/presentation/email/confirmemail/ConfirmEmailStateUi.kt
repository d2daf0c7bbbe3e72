/*
 * Holds only whether the resend-link button can be tapped.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

data class ConfirmEmailStateUi(
    val isResendButtonEnabled: Boolean = true
)
