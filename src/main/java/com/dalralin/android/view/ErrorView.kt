/*
 * Full-size error state of the Compose screens: the error text and a reload button that calls
 * onClick.
 */
package com.dalralin.android.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalralin.android.R
import com.dalralin.android.resource.AppTheme

/**
 * Tapping the button only calls onClick, so the caller decides what reloading means.
 */
@Composable
fun ErrorView(onClick: () -> Unit) {
    // Fills its parent and centres both children on each axis, inset by 24 dp.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Text and colours come from AppTheme, so they follow whatever LocalAppColor and
        // LocalAppTypography provide.
        Text(
            text = stringResource(id = R.string.error_err),
            color = AppTheme.color.mineShaft,
            style = AppTheme.typography.w500_16,
        )
        // The button is filled with wildWatermelon, sits 16 dp below the text, and takes its label
        // from the shared errorViewButtonContent lambda.
        Button(
            onClick = onClick,
            modifier = Modifier.padding(top = 16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.color.wildWatermelon),
            content = ComposableSingletonsErrorViewComposeKt.errorViewButtonContent,
        )
    }
}
