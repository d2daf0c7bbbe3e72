/*
 * Fetches the FCM token asynchronously and skips it when it matches the token saved in the user's
 * preferences. Otherwise it uploads the token on a new thread.
 */
package com.dalralin.android;

import com.dalralin.android.api.UserApi;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

/**
 * Sends the device's push (FCM) token to the backend once per token and user.
 */
public class FcmManager {
    private static final String PREF_SENT_TOKEN = "sentFcmToken";

    public static void sendTokenIfNecessary() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Timber.w(task.getException(), "No FCM token");
                return;
            }
            String token = task.getResult();
            UserAuth userAuth = UserAuth.get();
            if (token == null || token.equals(userAuth.getUserPref().getString(PREF_SENT_TOKEN, null))) {
                return;
            }
            // The upload blocks, so it runs off the listener's thread. Task listeners run on the
            // main thread by default.
            new Thread(() -> {
                if (UserApi.sendFcmTokenSync(token)) {
                    // The token is saved only on success, so a failed upload is tried again on the
                    // next call.
                    userAuth.getUserPref().edit().putString(PREF_SENT_TOKEN, token).apply();
                }
            }).start();
        });
    }
}
