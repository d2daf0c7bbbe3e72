/* Stand-in for a Firebase Auth user (see FirebaseAuth). */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String mUid;
    private final String mProviderId;
    private String mEmail;

    FirebaseUser(String uid, String providerId) {
        mUid = uid;
        mProviderId = providerId;
    }

    public String getUid() {
        return mUid;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return null;
    }

    /** The ID token names this user; it is the same with or without a refresh. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("idtoken-" + mUid));
    }

    public Task<Void> updateEmail(String email) {
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        mEmail = email;
        return Tasks.forResult(null);
    }
}
