/*
 * Registration body with the ID token, birthdate and gender, all sent as plain strings.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.Json

data class FirebaseRegisterRequest(
    @Json(name = "idtoken") var idToken: String,
    @Json(name = "birthdate") var birthdate: String,
    @Json(name = "gender") var gender: String
)
