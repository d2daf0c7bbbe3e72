/*
 * Handles the positive button of the profile dialogs by mode: 1 deletes the account, while 0 and
 * any other mode sign out. Signing out clears the session, offers the log-out interstitial
 * placement, logs the activity out and resets the ad adapter's user info. Deletion turns away two
 * fixed system accounts, logs the submission and sends the request asynchronously.
 */
package com.dalralin.android.profile;

import app.core.BaseFragment;
import app.core.RemoteSettings;
import app.core.SessionManager2;

import adlogging.AdLogger;
import ads.FenlavikAdapter;
import analytics.AnalyticsLogger;

import com.dalralin.android.ActionListener;
import com.dalralin.android.R;
import com.dalralin.android.api_legacy.ProfileApi;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ProfileEditFragment host;

    public ProfileDialogClickListener(ProfileEditFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
            {
                BaseFragment fragment = host;
                SessionManager2.getInstance().clearSession();
                fragment.mAct.tryShowPlacement(RemoteSettings.INSTANCE.getInterLogOutAd());
                fragment.mAct.logout();
                // userInfo is nulled even when no client exists; the message goes to logcat and
                // the ad log only when one does.
                FenlavikAdapter.userInfo = null;
                if (FenlavikAdapter.client != null) {
                    Log.e("FenlavikAdapter",
                            "It's impossible to apply userInfo since v12.6.0. We don't use 'new numeric segments' yet");
                    AdLogger.log("It's impossible to apply userInfo since v12.6.0. We don't use 'new numeric segments' yet");
                }
                return;
            }
            case 1:
            {
                BaseFragment fragment = host;
                final String email = com.dalralin.android.UserAuth.get().getEmail();
                // getEmail must not be null here, since equals is called on it. The two system
                // accounts get a toast before anything is sent or logged.
                if (email.equals("qa-one@mail.example") || email.equals("qa-two@mail.example")) {
                    Toast.makeText(fragment.mAct, "You can not delete system acc!", Toast.LENGTH_LONG).show();
                    return;
                }

                AnalyticsLogger.logEvent(null, "userProfile_deleteAcc_submitted");
                // Deletion (GET deleteaccount) runs on a new thread, so this handler returns without
                // waiting for it. A deleted account is signed out; a failure shows the app's error.
                ProfileApi.deleteAccountAsync(new ActionListener() {
                    @Override
                    public void onSuccess() {
                        // The callbacks arrive off the main thread, so session clearing and logout
                        // are posted with runOnUiThread. Unlike sign-out, this path skips the
                        // placement and the ad user-info reset.
                        fragment.mAct.runOnUiThread(() -> {
                            SessionManager2.getInstance().clearSession();
                            fragment.mAct.logout();
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // The error text is not shown; the toast always uses the generic error
                        // string.
                        fragment.mAct.runOnUiThread(() -> Toast.makeText(fragment.mAct, R.string.error_err, Toast.LENGTH_SHORT).show());
                    }
                });
                return;
            }
            default:
            {
                // Any mode other than 0 and 1, including the credentials dialog's 2, runs the same
                // sign-out steps as mode 0.
                BaseFragment fragment = host;
                SessionManager2.getInstance().clearSession();
                fragment.mAct.tryShowPlacement(RemoteSettings.INSTANCE.getInterLogOutAd());
                fragment.mAct.logout();
                FenlavikAdapter.userInfo = null;
                if (FenlavikAdapter.client != null) {
                    Log.e("FenlavikAdapter",
                            "It's impossible to apply userInfo since v12.6.0. We don't use 'new numeric segments' yet");
                    AdLogger.log("It's impossible to apply userInfo since v12.6.0. We don't use 'new numeric segments' yet");
                }
                return;
            }
        }
    }
}
