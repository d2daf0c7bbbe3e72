/*
 * Read access to the tokens AppTheme provides: AppTheme.color and AppTheme.typography.
 */
package com.dalralin.android.resource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.dalralin.android.resource.token.AppColorScheme
import com.dalralin.android.resource.token.AppTypography
import com.dalralin.android.resource.token.LocalAppColor
import com.dalralin.android.resource.token.LocalAppTypography

/**
 * Both getters read composition locals, so they can only be called during composition, and each
 * returns the nearest provided value or else appColorScheme and appDefaultTypography.
 */
object AppTheme {
    val color: AppColorScheme
        /**
         * ReadOnlyComposable fits because the getter only reads a local and emits nothing.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColor.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTypography.current
}
