/*
 * Moshi-parsed verification reply: a success flag plus optional error text.
 */
package com.dalralin.android.feature.data.email.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyEmailResponse(
    val errorText: String?,
    val success: Boolean
)
