/*
 * Supplies the device fields of the install JSON. init first reads the advertising id from prefs.
 * Only when no id is stored and requests are allowed does it ask Google Play services on a new
 * thread, then store the id and report on the main thread. Each path ends in exactly one listener
 * call.
 */
package com.fenlavik.tracker.install;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device part of the install data. The advertising id is asked once from Google Play services
 * and kept in the tracker prefs.
 */
public class Device {
    private static final String PREF_ADVERTISING_ID = "advertisingId";

    private final Application mApplication;
    private final SharedPreferences mPref;
    private String mAdvertisingId;

    public Device(Application application, SharedPreferences pref) {
        mApplication = application;
        mPref = pref;
    }

    public void init(boolean isRequestAllowed, ComponentInitListener listener) {
        mAdvertisingId = mPref.getString(PREF_ADVERTISING_ID, null);
        if (mAdvertisingId != null) {
            listener.onLoadedFromPref();
            return;
        }
        // With requests not allowed the id stays null, so put drops advertising_id from the JSON.
        if (!isRequestAllowed) {
            listener.onRequestNotAllowed();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String id = null;
            try {
                // getAdvertisingIdInfo blocks, which is why it runs off the main thread.
                id = AdvertisingIdClient.getAdvertisingIdInfo(mApplication).getId();
            } catch (Exception | NoClassDefFoundError e) {
                // Google Play services are not available
            }
            final String advertisingId = id;
            main.post(() -> {
                // A failed lookup stores nothing, so the next init asks again.
                if (advertisingId == null) {
                    listener.onResponseError();
                    return;
                }
                // Field and pref are set on the main thread before onGotResponse, so the listener
                // can already read the id through getJSONObject.
                mAdvertisingId = advertisingId;
                mPref.edit().putString(PREF_ADVERTISING_ID, advertisingId).apply();
                listener.onGotResponse();
            });
        }).start();
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject()
                .put("android_id", getAndroidId())
                .put("advertising_id", mAdvertisingId)
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_int", Build.VERSION.SDK_INT)
                .put("locale", Locale.getDefault().toString());
    }
}
