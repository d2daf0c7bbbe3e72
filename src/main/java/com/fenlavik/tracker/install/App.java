/*
 * Holds the app's package data, read once by init from PackageManager, with the app guid and var
 * given at construction, and serializes them for the install request. Until init runs, or if the
 * package lookup fails, the first install time and version code stay -1 and the version name stays
 * null.
 */
package com.fenlavik.tracker.install;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The app part of the install data: package, version and first install time. */
public class App {
    private final Application mApplication;
    private final SharedPreferences mPref;
    private final String mAppGuid;
    private final String mVar;
    private long mFirstInstallTime = -1;
    private int mVersionCode = -1;
    private String mVersionName;

    public App(Application application, SharedPreferences pref, String appGuid, String var) {
        mApplication = application;
        mPref = pref;
        mAppGuid = appGuid;
        mVar = var;
    }

    public void init() {
        try {
            PackageInfo info = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0);
            mFirstInstallTime = info.firstInstallTime;
            mVersionCode = info.versionCode;
            mVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // stays unknown (-1)
        }
    }

    public long getFirstInstallTime() {
        return mFirstInstallTime;
    }

    public int getCurrentAppVersionCode() {
        return mVersionCode;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null version name leaves version_name
     * out of the JSON.
     */
    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject()
                .put("app_guid", mAppGuid)
                .put("package", mApplication.getPackageName())
                .put("version_code", mVersionCode)
                .put("version_name", mVersionName)
                .put("first_install_time", mFirstInstallTime)
                .put("var", mVar);
    }
}
