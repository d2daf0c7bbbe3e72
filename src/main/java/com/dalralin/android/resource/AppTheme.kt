/*
 * Wraps composable content so that everything inside it reads appColorScheme and
 * appDefaultTypography through LocalAppColor and LocalAppTypography. Only content passed here sees
 * these provided values.
 */
package com.dalralin.android.resource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dalralin.android.resource.token.LocalAppColor
import com.dalralin.android.resource.token.LocalAppTypography
import com.dalralin.android.resource.token.appColorScheme
import com.dalralin.android.resource.token.appDefaultTypography

@Composable
fun AppTheme(
    content: @Composable () -> Unit,
) = CompositionLocalProvider(
    LocalAppColor provides appColorScheme,
    LocalAppTypography provides appDefaultTypography,
    content = content,
)
