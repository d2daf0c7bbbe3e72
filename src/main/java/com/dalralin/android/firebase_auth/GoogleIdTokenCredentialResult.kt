/*
 * The outcomes of asking for a Google ID token credential: the user cancelled, an error occurred,
 * or success carrying the credential.
 */
package com.dalralin.android.firebase_auth

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

internal sealed class GoogleIdTokenCredentialResult {
    object UserCancelled : GoogleIdTokenCredentialResult()
    class Success(val idTokenCredential: GoogleIdTokenCredential) : GoogleIdTokenCredentialResult()
    object Error : GoogleIdTokenCredentialResult()
}
