/*
 * Previews ConfirmEmailScreen with a sample email, the resend button enabled and a no-op event
 * handler, so no view model is needed.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import androidx.compose.runtime.Composable
import com.dalralin.android.R
import com.dalralin.android.model.StringResWrapper

@DefaultThemePreview
@Composable
private fun ConfirmEmailScreenPreview() {
    ConfirmEmailScreen(
        email = "user@mail.example",
        isResendButtonEnabled = true,
        resendButtonTextWrapper = StringResWrapper(R.string.resend_link),
        onUIEvent = {}
    )
}
