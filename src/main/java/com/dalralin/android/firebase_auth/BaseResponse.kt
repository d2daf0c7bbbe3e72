/*
 * Moshi maps a plain backend reply: a success flag with optional error code and text.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.Json

data class BaseResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "errorCode") val errorCode: String?,
    @Json(name = "errorText") val errorText: String?,
)
