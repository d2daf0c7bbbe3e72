/*
 * Moshi model for the welcome bonus settings of the frontend config. Both fields are nullable, so
 * absent values decode to null.
 */
package com.dalralin.android.feature.data.config.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelcomeBonus(
    @Json(name = "is_enabled") val isEnabled: Boolean? = null,
    @Json(name = "time_after_login_minutes") val timeAfterLoginMinutes: Int? = null,
)
