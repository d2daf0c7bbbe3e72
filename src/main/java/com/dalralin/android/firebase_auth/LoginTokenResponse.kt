/*
 * Login or register reply; unlike BaseResponse, its message uses the key error and it adds an
 * optional url.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.Json

data class LoginTokenResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "errorCode") val errorCode: String?,
    @Json(name = "error") val error: String?,
    @Json(name = "url") val url: String?
)
