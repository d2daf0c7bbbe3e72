/*
 * Moshi request body holding only the ID token, sent under the lowercase key idtoken.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.Json

data class FirebaseLoginRequest(
    @Json(name = "idtoken") var idToken: String
)
