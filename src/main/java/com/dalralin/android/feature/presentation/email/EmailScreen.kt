/*
 * The email screen: a loading indicator, the error view with retry, or the confirm-email or
 * change-email sub-screen picked by the state's screen type, with a close button on top. Every
 * user event goes up through onEvent.
 */
package com.dalralin.android.feature.presentation.email

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailScreen
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailScreen
import com.dalralin.android.resource.AppTheme
import com.dalralin.android.view.ErrorView

/**
 * Holds no state of its own: it renders from state and reports every tap through onEvent.
 */
@Composable
fun EmailScreen(
    state: EmailStateUi,
    onEvent: (EmailEvent) -> Unit,
) {
    // The Scaffold sets no bars, so its padding here only carries the content window insets.
    Scaffold(containerColor = Color.White) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The branches are checked in priority order. An error hides loading, and loading
            // hides both sub-screens. A state with isError and isLoading both true therefore shows
            // only the error view.
            when {
                state.isError -> ErrorView(onClick = { onEvent(EmailUIEvent.OnRetryClicked) })
                state.isLoading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = AppTheme.color.wildWatermelonEx,
                )
                // Every other screenType goes to the change-email branch. Its input is enabled
                // only when both the screen-level flag and the change-email flag are true, and
                // editability follows isSaveButtonEnabled.
                state.screenType == EmailScreenType.CONFIRM_EMAIL -> ConfirmEmailScreen(
                    email = state.email,
                    isResendButtonEnabled = state.isResendLinkButtonEnabled,
                    resendButtonTextWrapper = state.resendLinkButtonTitle,
                    onUIEvent = onEvent,
                )
                else -> ChangeEmailScreen(
                    email = state.email,
                    isEmailEditable = state.changeEmailState.isSaveButtonEnabled,
                    emailErrorResId = state.changeEmailState.emailErrorResId,
                    isEnabled = state.isEmailInputEnabled && state.changeEmailState.isEmailInputEnabled,
                    emailHint = state.emailHint,
                    onEvent = onEvent,
                )
            }
            // Declared after the when block, so it draws above whichever branch is shown, in the
            // top-end corner. It stays tappable during loading and error.
            TextButton(
                onClick = { onEvent(EmailUIEvent.OnCloseClicked) },
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Text(text = stringResource(R.string.email_close), color = AppTheme.color.gray)
            }
        }
    }
}
