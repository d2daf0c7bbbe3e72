/*
 * Supplies sample email-screen states for Compose previews. All three samples use the
 * confirm-email screen type, the same example address and a default change-email state. They vary
 * only the resend and error flags, so a preview can show each visual case side by side.
 */
package com.dalralin.android.feature.presentation.email.dataprovider

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.email.EmailScreenType
import com.dalralin.android.feature.presentation.email.EmailStateUi
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailStateUi
import com.dalralin.android.model.StringResWrapper
import kotlin.sequences.Sequence

/**
 * The preview tool draws one preview for each element of `values`.
 */
class EmailScreenPreviewDataProvider : PreviewParameterProvider<EmailStateUi> {
    /**
     * The samples, in order, are: a normal state, a state with the change-email request loading,
     * and a state with both resend controls disabled and the change-email error shown. The getter
     * builds a new sequence each time it is read.
     */
    override val values: Sequence<EmailStateUi>
        get() = sequenceOf(
            EmailStateUi(
                isResendLinkButtonEnabled = true,
                resendLinkButtonTitle = StringResWrapper(R.string.resend_link),
                email = "user@mail.example",
                isLoading = false,
                isError = false,
                screenType = EmailScreenType.CONFIRM_EMAIL,
                changeEmailState = ChangeEmailStateUi(),
                isEmailInputEnabled = true,
                emailHint = StringResWrapper(R.string.new_email)
            ),
            EmailStateUi(
                isResendLinkButtonEnabled = true,
                resendLinkButtonTitle = StringResWrapper(R.string.resend_link),
                email = "user@mail.example",
                isLoading = true,
                isError = false,
                screenType = EmailScreenType.CONFIRM_EMAIL,
                changeEmailState = ChangeEmailStateUi(),
                isEmailInputEnabled = true,
                emailHint = StringResWrapper(R.string.new_email)
            ),
            EmailStateUi(
                isResendLinkButtonEnabled = false,
                resendLinkButtonTitle = StringResWrapper(R.string.resend_link),
                email = "user@mail.example",
                isLoading = false,
                isError = true,
                screenType = EmailScreenType.CONFIRM_EMAIL,
                changeEmailState = ChangeEmailStateUi(),
                isEmailInputEnabled = false,
                emailHint = StringResWrapper(R.string.new_email)
            )
        )
}
