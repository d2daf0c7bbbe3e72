/*
 * Loads the install referrer, click time and install begin time from prefs. When no referrer is
 * stored and requests are allowed, it asks the Play install referrer service for them and stores
 * them. mIsInit turns true in the same step in which the listener is told the outcome, and the
 * service result reaches the listener on the main thread. getJSONObject reports whatever fields
 * are held at the moment it is called.
 */
package com.fenlavik.tracker.install;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.json.JSONException;
import org.json.JSONObject;

/** The Google Play part of the install data: the install referrer, asked once and kept in prefs. */
public class GooglePlay {
    private static final String PREF_REFERRER = "gpReferrer";
    private static final String PREF_CLICK_TIME = "gpReferrerClickTime";
    private static final String PREF_INSTALL_BEGIN_TIME = "gpInstallBeginTime";

    private final Application mApplication;
    private final SharedPreferences mPref;
    private boolean mIsInit = false;
    private String mReferrer;
    private long mClickTime;
    private long mInstallBeginTime;

    public GooglePlay(Application application, SharedPreferences pref) {
        mApplication = application;
        mPref = pref;
    }

    public void init(boolean isRequestAllowed, ComponentInitListener listener) {
        mReferrer = mPref.getString(PREF_REFERRER, null);
        mClickTime = mPref.getLong(PREF_CLICK_TIME, 0);
        mInstallBeginTime = mPref.getLong(PREF_INSTALL_BEGIN_TIME, 0);
        // A stored referrer alone counts as filled; the times read 0 when they were never stored.
        if (isDataFilled()) {
            mIsInit = true;
            listener.onLoadedFromPref();
            return;
        }
        if (!isRequestAllowed) {
            mIsInit = true;
            listener.onRequestNotAllowed();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // startConnection answers through a callback; the Handler brings the outcome back to the
        // main thread, where mIsInit is set and the listener is called.
        InstallReferrerClient client = InstallReferrerClient.newBuilder(mApplication).build();
        try {
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    boolean got = false;
                    // Any response code other than OK goes straight to onResponseError with
                    // nothing stored.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails details = client.getInstallReferrer();
                            mReferrer = details.getInstallReferrer();
                            // These timestamps are in seconds, unlike the millisecond first
                            // install time in App.
                            mClickTime = details.getReferrerClickTimestampSeconds();
                            mInstallBeginTime = details.getInstallBeginTimestampSeconds();
                            mPref.edit().putString(PREF_REFERRER, mReferrer)
                                    .putLong(PREF_CLICK_TIME, mClickTime)
                                    .putLong(PREF_INSTALL_BEGIN_TIME, mInstallBeginTime)
                                    .apply();
                            got = true;
                        } catch (Exception e) {
                            // no referrer this time
                        }
                    }
                    // The connection is ended whether or not the referrer was read, before the
                    // outcome is posted.
                    client.endConnection();
                    final boolean gotResponse = got;
                    main.post(() -> {
                        mIsInit = true;
                        if (gotResponse) listener.onGotResponse(); else listener.onResponseError();
                    });
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // the next init round asks again
                }
            });
        } catch (Exception e) {
            // If startConnection throws, init ends at once on the calling thread with
            // onResponseError and nothing stored.
            mIsInit = true;
            listener.onResponseError();
        }
    }

    public boolean isInit() {
        return mIsInit;
    }

    public boolean isDataFilled() {
        return mReferrer != null;
    }

    public String getReferrer() {
        return mReferrer;
    }

    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject()
                .put("referrer", mReferrer)
                .put("referrer_click_time", mClickTime)
                .put("install_begin_time", mInstallBeginTime);
    }
}
