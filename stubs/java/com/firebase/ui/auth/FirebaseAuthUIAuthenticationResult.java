/* Stand-in for FirebaseUI's sign-in result (see AuthUI). */
package com.firebase.ui.auth;

public class FirebaseAuthUIAuthenticationResult {
    private final int mResultCode;

    public FirebaseAuthUIAuthenticationResult(int resultCode) {
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
