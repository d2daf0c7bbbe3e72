package com.dalralin.android.profile;

import app.core.BaseFragment;
import app.core.RemoteSettings;
import app.core.SessionManager2;

import adlogging.AdLogger;
import ads.FenlavikAdapter;
import analytics.AnalyticsLogger;
import loading.RunnableWrapper;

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
        // Mode 0 and the default branch are identical: clear the session, try the logout ad
        // placement, then log out.
        switch (mode) {
            case 0:
            {
                BaseFragment fragment = host;
                SessionManager2.getInstance().clearSession();
                fragment.activity.tryShowPlacement(RemoteSettings.interLogOutAd);
                fragment.activity.logout();
                // userInfo is always cleared. With a live client, only a log line is written and
                // nothing is applied to it.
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
                final String email = (String) SessionManager2.getInstance().email;
                // These two addresses can never be deleted. The user gets a toast, and no submit
                // event is logged.
                if (email.equals("qa-one@mail.example") || email.equals("qa-two@mail.example")) {
                    Toast.makeText(fragment.activity, "You can not delete system acc!", Toast.LENGTH_LONG).show();
                    return;
                }

                AnalyticsLogger.logEvent(null, "userProfile_deleteAcc_submitted");
                android.support.v4.media.d_2 deleteUserTask =
                        new android.support.v4.media.d_2(fragment, false, email, 12);

                // Deletion runs on a new thread, so this handler returns without waiting for it.
                new Thread(new RunnableWrapper(deleteUserTask, 0)).start();
                return;
            }
            default:
            {
                BaseFragment fragment = host;
                SessionManager2.getInstance().clearSession();
                fragment.activity.tryShowPlacement(RemoteSettings.interLogOutAd);
                fragment.activity.logout();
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
