/*
 * Renders a Compose form for replacing the login email and reports user actions upward as
 * ChangeEmailUIEvent values through onEvent. The caller supplies the current email, editability,
 * error and enabled flags, while the screen keeps only the typed text in local state. It sends
 * OnViewCreated once on entering composition, OnEmailChanged on every edit, and OnSaveClicked with
 * the typed text when Save is pressed.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalralin.android.R
import com.dalralin.android.model.StringResWrapper
import com.dalralin.android.resource.AppTheme
import com.dalralin.android.utils.getString

/**
 * A null emailErrorResId means no error is shown. isEnabled controls the text field only; the Save
 * button's state is computed separately below.
 */
@Composable
fun ChangeEmailScreen(
    email: String?,
    isEmailEditable: Boolean,
    @StringRes emailErrorResId: Int?,
    isEnabled: Boolean,
    emailHint: StringResWrapper,
    onEvent: (ChangeEmailUIEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Typed text starts empty rather than from email, and it is held with remember, so it is lost
    // once the screen leaves composition.
    var currentEmail by remember { mutableStateOf("") }
    val isSaveBtnEnabled by remember(currentEmail, isEmailEditable, email) {
        derivedStateOf {
            isEmailEditable && currentEmail.isNotEmpty() && currentEmail != email
        }
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(start = 16.dp, end = 16.dp, bottom = 30.dp)
    ) {
        Text(
            text = stringResource(R.string.change_email),
            modifier = Modifier
                .padding(top = 22.dp)
                .align(Alignment.CenterHorizontally),
            color = AppTheme.color.mineShaft,
            style = AppTheme.typography.w700_20,
        )

        // A null email is formatted into the label as an empty string.
        Text(
            text = stringResource(R.string.your_current_login, email.orEmpty()),
            modifier = Modifier
                .padding(top = 22.dp),
            color = AppTheme.color.mineShaft,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.w500_16,
        )
        // While disabled the field displays an empty value, but currentEmail keeps what was typed,
        // so that text reappears once the field is enabled again.
        OutlinedTextField(
            value = if (isEnabled) currentEmail else "",
            onValueChange = {
                currentEmail = it
                onEvent(ChangeEmailUIEvent.OnEmailChanged)
            },
            enabled = isEnabled,
            modifier = Modifier
                .padding(top = 50.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            isError = emailErrorResId != null,
            supportingText = {
                emailErrorResId?.let {
                    // Shown only when an error resource id is present. The same null check drives
                    // isError, which switches the border to errorBorderColor.
                    Text(
                        text = stringResource(id = it),
                        color = AppTheme.color.wildWatermelon,
                        style = AppTheme.typography.w500_14,
                    )
                }
            },
            textStyle = AppTheme.typography.w500_16,
            singleLine = true,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            colors = OutlinedTextFieldDefaults.colors(
                errorTextColor = AppTheme.color.textBlack,
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                disabledContainerColor = Color.White,
                errorContainerColor = Color.White,
                cursorColor = AppTheme.color.wildWatermelonEx,
                focusedBorderColor = AppTheme.color.wildWatermelonEx,
                unfocusedBorderColor = AppTheme.color.alto2,
                errorBorderColor = AppTheme.color.wildWatermelon
            ),
            placeholder = {
                Text(
                    text = emailHint.getString(),
                    color = AppTheme.color.altoExEx,
                    style = AppTheme.typography.w500_16
                )
            }
        )

        // The weighted spacer takes all the leftover height, which pushes the Save button to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        // The click sends the locally held currentEmail, not the value currently displayed in the
        // field.
        Button(
            onClick = { onEvent(ChangeEmailUIEvent.OnSaveClicked(currentEmail)) },
            modifier = Modifier
                .padding(bottom = 90.dp)
                .fillMaxWidth()
                .height(51.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.color.wildWatermelonEx,
                disabledContainerColor = AppTheme.color.wildWatermelonExAlpha30
            ),
            enabled = isSaveBtnEnabled,
            content = { Text(text = stringResource(id = R.string.save)) }
        )
    }

    // With Unit as the key, this effect runs once each time the screen enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        onEvent(ChangeEmailUIEvent.OnViewCreated)
    }
}

@Preview(showBackground = true)
@Composable
private fun ChangeEmailScreenPreview() {
    // The theme wrapper has an empty body, so the preview draws no part of ChangeEmailScreen.
    AppTheme {

    }
}
