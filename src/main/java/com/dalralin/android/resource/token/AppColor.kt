/*
 * The app's Compose colour tokens (named after the colour names of the design) and the
 * composition local that AppTheme provides them through.
 */
package com.dalralin.android.resource.token

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Immutable promises Compose that a scheme's properties never change after it is built, so
 * composables taking the same instance can be skipped on recomposition.
 */
@Immutable
data class AppColorScheme(
    val white: Color,
    val whiteAlpha70: Color,
    val textBlack: Color,
    val mineShaft: Color,
    val gray: Color,
    val alto2: Color,
    val altoEx: Color,
    val altoExEx: Color,
    val athensGray: Color,
    val wildWatermelon: Color,
    val wildWatermelonEx: Color,
    val wildWatermelonExAlpha30: Color,
    val razzmatazz: Color,
    val bittersweet: Color,
    val crustaExEx: Color,
    val dodgerBlue: Color,
    val purpleHeart: Color,
    val sunglowEx: Color,
    val sunglowExEx: Color,
    val sunglowExExEx: Color,
    val mySin: Color,
    val oldGold: Color,
    val hotToddy: Color,
    val creamCanEx: Color,
    val marzipan: Color,
    val peachCream: Color,
    val visVisEx: Color,
)

/**
 * Each value is ARGB with alpha in the first byte: whiteAlpha70 has 0xB3 (179 of 255, about 70%)
 * over white, and wildWatermelonExAlpha30 has 0x4D (77 of 255, about 30%) over the same RGB as
 * wildWatermelonEx. Every other entry is opaque with alpha 0xFF.
 */
val appColorScheme = AppColorScheme(
    white = Color(0xFFFFFFFF),
    whiteAlpha70 = Color(0xB3FFFFFF),
    textBlack = Color(0xFF1A1A1A),
    mineShaft = Color(0xFF323232),
    gray = Color(0xFF808080),
    alto2 = Color(0xFFDBDBDB),
    altoEx = Color(0xFFD6D6D6),
    altoExEx = Color(0xFFE0E0E0),
    athensGray = Color(0xFFF0F2F5),
    wildWatermelon = Color(0xFFFD5B78),
    wildWatermelonEx = Color(0xFFF54B69),
    wildWatermelonExAlpha30 = Color(0x4DF54B69),
    razzmatazz = Color(0xFFE30B5C),
    bittersweet = Color(0xFFFE6F5E),
    crustaExEx = Color(0xFFF07427),
    dodgerBlue = Color(0xFF1E90FF),
    purpleHeart = Color(0xFF652DC1),
    sunglowEx = Color(0xFFFFCC33),
    sunglowExEx = Color(0xFFFFC629),
    sunglowExExEx = Color(0xFFFFBF1F),
    mySin = Color(0xFFFFB31F),
    oldGold = Color(0xFFCFB53B),
    hotToddy = Color(0xFFB38007),
    creamCanEx = Color(0xFFF5C85C),
    marzipan = Color(0xFFF8DB9D),
    peachCream = Color(0xFFFFF0DB),
    visVisEx = Color(0xFFFFF3A8),
)

/**
 * A static local: providing a different scheme recomposes the whole subtree under the provider
 * instead of tracking each reader, which suits a value that rarely changes. The lambda supplies
 * appColorScheme wherever no provider is present.
 */
val LocalAppColor = staticCompositionLocalOf { appColorScheme }
