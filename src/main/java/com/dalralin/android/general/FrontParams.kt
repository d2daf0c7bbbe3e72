/*
 * Holds three optional front-end flags read from JSON, and any absent or null key leaves its
 * property null.
 */
package com.dalralin.android.general

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FrontParams(
    @Json(name = "ads_flow") val adsFlow: Boolean?,
    @Json(name = "android_alt_shop") val altShop: Boolean?,
    @Json(name = "android_motivated_verification") val motivatedVerification: MotivatedVerification?
)
