/* Stand-in for Firebase Auth's exception (see FirebaseAuth). */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Carries an error code such as ERROR_INVALID_CREDENTIAL beside the message.
 */
public class FirebaseAuthException extends FirebaseException {
    private final String mErrorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
