/*
 * The app's Compose text styles, named weight_size (w500_16 = medium, 16 sp), and the composition
 * local that AppTheme provides them through.
 */
package com.dalralin.android.resource.token

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each field is a TextStyle built by style, with only the weight and size set and every other
 * attribute left at TextStyle defaults.
 */
@Immutable
data class AppTypography(
    val w400_12: TextStyle,
    val w400_14: TextStyle,
    val w400_20: TextStyle,
    val w400_25: TextStyle,
    val w500_12: TextStyle,
    val w500_14: TextStyle,
    val w500_16: TextStyle,
    val w500_18: TextStyle,
    val w500_20: TextStyle,
    val w500_24: TextStyle,
    val w700_12: TextStyle,
    val w700_20: TextStyle,
    val w800_20: TextStyle,
)

/**
 * style(500, 16) gives FontWeight(500) at 16 sp, so the size follows the user's font scale.
 */
private fun style(weight: Int, size: Int) = TextStyle(fontWeight = FontWeight(weight), fontSize = size.sp)

val appDefaultTypography = AppTypography(
    w400_12 = style(400, 12),
    w400_14 = style(400, 14),
    w400_20 = style(400, 20),
    w400_25 = style(400, 25),
    w500_12 = style(500, 12),
    w500_14 = style(500, 14),
    w500_16 = style(500, 16),
    w500_18 = style(500, 18),
    w500_20 = style(500, 20),
    w500_24 = style(500, 24),
    w700_12 = style(700, 12),
    w700_20 = style(700, 20),
    w800_20 = style(800, 20),
)

/**
 * Static like LocalAppColor; appDefaultTypography is what readers get when nothing is provided.
 */
val LocalAppTypography = staticCompositionLocalOf { appDefaultTypography }
