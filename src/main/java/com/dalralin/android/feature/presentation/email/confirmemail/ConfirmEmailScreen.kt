/*
 * Confirm-email sub-screen: shows the address masked, a button that sends the verification link
 * (its title carries the resend countdown while it is disabled) and a "wrong address" link that
 * switches to the change-email screen.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalralin.android.R
import com.dalralin.android.model.StringResWrapper
import com.dalralin.android.resource.AppTheme
import com.dalralin.android.utils.getString

/**
 * Stateless: everything it shows comes from its parameters, and every tap becomes a
 * ConfirmEmailUIEvent.
 */
@Composable
fun ConfirmEmailScreen(
    email: String?,
    isResendButtonEnabled: Boolean,
    resendButtonTextWrapper: StringResWrapper,
    onUIEvent: (ConfirmEmailUIEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and the full size and side and bottom padding are applied
    // on top of it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp, bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.confirm_email_title),
            modifier = Modifier.padding(top = 22.dp),
            color = AppTheme.color.mineShaft,
            style = AppTheme.typography.w700_20,
        )
        // A null email is masked as an empty string, which has no '@' and so prints as empty.
        Text(
            text = stringResource(R.string.confirm_email_sent_to, maskEmail(email.orEmpty())),
            modifier = Modifier.padding(top = 22.dp),
            color = AppTheme.color.mineShaft,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.w500_16,
        )
        // The weighted spacer takes the free height, which pins the button and the link to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        // The click sends the email exactly as received, including null. While
        // isResendButtonEnabled is false the button is disabled and shows the faded container
        // color.
        Button(
            onClick = { onUIEvent(ConfirmEmailUIEvent.OnResendLinkClicked(email)) },
            modifier = Modifier
                .fillMaxWidth()
                .height(51.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.color.wildWatermelonEx,
                disabledContainerColor = AppTheme.color.wildWatermelonExAlpha30
            ),
            enabled = isResendButtonEnabled,
            content = { Text(text = resendButtonTextWrapper.getString()) }
        )
        // This only emits OnWrongEmailClicked; any switch of sub-screen happens wherever the event
        // is handled.
        TextButton(
            onClick = { onUIEvent(ConfirmEmailUIEvent.OnWrongEmailClicked) },
            modifier = Modifier.padding(top = 8.dp, bottom = 60.dp),
        ) {
            Text(text = stringResource(R.string.wrong_email), color = AppTheme.color.dodgerBlue)
        }
    }

    // Keyed on Unit, so the effect fires once each time this sub-screen enters composition. If
    // EmailScreen swaps it out for loading or error and back, OnViewCreated is sent again.
    LaunchedEffect(Unit) {
        onUIEvent(ConfirmEmailUIEvent.OnViewCreated)
    }
}

/**
 * Keeps the first two characters of the local part and the whole domain:
 * "jane.doe@mail.example" becomes "ja***@mail.example".
 */
internal fun maskEmail(email: String): String {
    // The first '@' splits the local part from the domain.
    val at = email.indexOf('@')
    // Input with no '@', including an empty string, is returned unmasked.
    if (at < 0) return email
    return email.take(minOf(2, at)) + "***" + email.substring(at)
}
