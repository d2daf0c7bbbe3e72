/*
 * The outcomes of getting a Firebase user from a Facebook access token: a user collision, any
 * other exception, or a result whose user may be null.
 */
package com.dalralin.android.firebase_auth

import com.google.firebase.auth.FirebaseUser

internal sealed class FirebaseUserByFacebookAccessTokenResult {
    object UserCollisionsResult : FirebaseUserByFacebookAccessTokenResult()
    object OtherExceptionResult : FirebaseUserByFacebookAccessTokenResult()
    data class FirebaseUserResult(val firebaseUser: FirebaseUser?) :
        FirebaseUserByFacebookAccessTokenResult()
}
