/* Stand-in for Firebase Auth's ID token result (see FirebaseAuth). */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String mToken;

    GetTokenResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
