/*
 * Moshi-parsed server reply to a bonus save; errorText may be null.
 */
package com.dalralin.android.bonus

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusResponse(
    val success: Boolean,
    val errorText: String?
)
