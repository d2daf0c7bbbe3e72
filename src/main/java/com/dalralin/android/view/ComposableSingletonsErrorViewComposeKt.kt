/*
 * Keeps composable lambdas as single stored instances for the error view and its reload button.
 */
package com.dalralin.android.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalralin.android.R
import com.dalralin.android.resource.AppTheme

internal object ComposableSingletonsErrorViewComposeKt {
    /**
     * Error view whose action does nothing.
     */
    internal val errorViewContent: @Composable () -> Unit = {
        ErrorView({
        })
    }
    /**
     * Button label: the reload string, uppercased, in white.
     */
    internal val errorViewButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.action_reload).uppercase(),
            color = AppTheme.color.white,
            style = AppTheme.typography.w800_20,
        )
    }
}
