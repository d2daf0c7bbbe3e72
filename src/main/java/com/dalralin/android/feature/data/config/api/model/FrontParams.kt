/*
 * Decodes snake_case JSON keys into nullable fields. Every field defaults to null, so a missing
 * key decodes as null instead of failing. Callers must null-check each flag, list and reward
 * before using it.
 */
package com.dalralin.android.feature.data.config.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Generated Moshi adapter reads only the keys named in each Json annotation.
 */
@JsonClass(generateAdapter = true)
data class FrontParams(
  @Json(name = "ads_flow") val adsFlow: Boolean? = null,
  @Json(name = "android_alt_shop") val altShop: Boolean? = null,
  @Json(name = "android_motivated_verification") val motivatedVerification: MotivatedVerification? = null,
  @Json(name = "android_welcome_bonus") val welcomeBonus: WelcomeBonus? = null,
  @Json(name = "shop_with_ad_countries") val shopWithAdCountries: List<String>? = null,
  @Json(name = "shop_reward") val shopReward: Int? = null
)
