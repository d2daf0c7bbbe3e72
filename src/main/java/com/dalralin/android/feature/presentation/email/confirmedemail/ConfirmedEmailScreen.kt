/*
 * Content of the confirmed-email dialog: a title, the coins credited for the confirmed address
 * once they are saved, and an OK button.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalralin.android.R
import com.dalralin.android.resource.AppTheme

/**
 * Renders only from state and reports the tap through dispatchEvent.
 */
@Composable
fun ConfirmedEmailScreen(
    state: ConfirmedEmailStateUi,
    dispatchEvent: (ConfirmedEmailUIEvent) -> Unit,
) {
    // The background is applied before the padding, so the white rounded card also covers the 20
    // dp inset.
    Column(
        modifier = Modifier
            .background(AppTheme.color.white, RoundedCornerShape(18.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.confirmed_email_title),
            color = AppTheme.color.mineShaft,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.w700_20,
        )
        // Null hides the reward line and leaves only the title and the button. Zero is not null,
        // so it shows the line with 0 coins.
        state.earnCoins?.let { coins ->
            Text(
                text = stringResource(R.string.confirmed_email_reward, coins),
                modifier = Modifier.padding(top = 16.dp),
                color = AppTheme.color.mineShaft,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.w500_16,
            )
        }
        // The button only dispatches OnOkClicked; this composable closes nothing itself.
        Button(
            onClick = { dispatchEvent(ConfirmedEmailUIEvent.OnOkClicked) },
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(51.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.color.wildWatermelonEx),
            content = okButtonContent,
        )
    }
}
