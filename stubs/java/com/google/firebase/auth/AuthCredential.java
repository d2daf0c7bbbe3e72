/* Stand-in for Firebase Auth's provider credential (see FirebaseAuth). */
package com.google.firebase.auth;

/**
 * Pairs a provider ID with the token that FirebaseAuth keys its users by.
 */
public class AuthCredential {
    private final String mProvider;
    private final String mToken;

    AuthCredential(String provider, String token) {
        mProvider = provider;
        mToken = token;
    }

    public String getProvider() {
        return mProvider;
    }

    String getToken() {
        return mToken;
    }
}
