/*
 * Moshi model for the motivated verification settings. All three fields are nullable, so absent or
 * null values decode to null.
 */
package com.dalralin.android.feature.data.config.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MotivatedVerification(
    @Json(name = "is_enabled") val isEnabled: Boolean?,
    @Json(name = "reward_amount") val rewardAmount: Int?,
    @Json(name = "cooldown_hours") val cooldownHours: Long?,
)
