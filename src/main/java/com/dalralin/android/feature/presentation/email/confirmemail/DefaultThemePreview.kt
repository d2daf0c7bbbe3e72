/*
 * Preview annotation for the email screens: a preview on a white background.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class DefaultThemePreview
