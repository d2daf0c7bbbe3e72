/*
 * Holds composable lambdas for the confirmed-email screen. okButtonContent is row content showing
 * the platform's OK string in white with the w700_20 style. confirmedEmailPreview renders
 * ConfirmedEmailScreen with a sample reward of 25 and a remembered no-op action.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.dalralin.android.resource.AppTheme

val okButtonContent: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = stringResource(android.R.string.ok),
            color = AppTheme.color.white,
            style = AppTheme.typography.w700_20,
        )
    }

val confirmedEmailPreview: @Composable () -> Unit
    get() = {
        ConfirmedEmailScreen(
            state = ConfirmedEmailStateUi(
                earnCoins = 25
            ),
            dispatchEvent = remember { {} }
        )
    }
