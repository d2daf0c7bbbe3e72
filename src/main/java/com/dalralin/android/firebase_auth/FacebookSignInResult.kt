/*
 * The three outcomes of a Facebook sign-in: the user cancelled, an error occurred, or success
 * carrying the access token.
 */
package com.dalralin.android.firebase_auth

import com.facebook.AccessToken

internal sealed class FacebookSignInResult {
    object UserCancelled : FacebookSignInResult()
    class Success(val accessToken: AccessToken) : FacebookSignInResult()
    object Error : FacebookSignInResult()
}
