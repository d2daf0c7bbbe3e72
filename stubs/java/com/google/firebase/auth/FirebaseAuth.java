/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served here).
 * Signing in with a provider credential makes a user on this device: the same credential token
 * gives the same user, and the user's ID token is stable, so the backend can bind an account to it.
 * Only the members the app calls.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth sInstance;
    private final Map<String, FirebaseUser> mUsers = new HashMap<>();
    private FirebaseUser mCurrentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.getToken() == null || credential.getToken().isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential is empty"));
        }
        String key = credential.getProvider() + ":" + credential.getToken();
        FirebaseUser user = mUsers.get(key);
        if (user == null) {
            user = new FirebaseUser(credential.getProvider() + "_" + Integer.toHexString(key.hashCode()), credential.getProvider());
            mUsers.put(key, user);
        }
        mCurrentUser = user;
        final FirebaseUser signedIn = user;
        return Tasks.<AuthResult>forResult(() -> signedIn);
    }

    public void signOut() {
        mCurrentUser = null;
    }
}
