/*
 * Lists the possible outcomes of a sign-in attempt against the backend.
 */
package com.dalralin.android.firebase_auth

enum class BackendLoginResult {
    SUCCESS,
    PROVIDER_USER_ERROR,
    FIREBASE_USER_ERROR,
    FIREBASE_TOKEN_ID_ERROR,
    BACKEND_USER_NOT_EXIST_ERROR,
    BACKEND_OTHER_ERROR
}
