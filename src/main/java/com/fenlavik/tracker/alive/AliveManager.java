/*
 * Sends the tracker server's alive call with the app guid and the caller's install fields, and
 * keeps the time of the last success in the given prefs. sendAliveIfNecessary skips the call while
 * less than a day has passed since that time; sendAlive always builds and posts the request. The
 * time is stored only from the reply callback, on the main thread, when the reply carries success
 * true.
 */
package com.fenlavik.tracker.alive;

import android.content.SharedPreferences;

import com.fenlavik.tracker.TrackerConfig;
import com.fenlavik.tracker.api.InstallApi;
import com.fenlavik.tracker.lib.MyLog;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the tracker server that the install is still alive, at most once a day unless forced. */
public class AliveManager {
    private static final String TAG = "FenlavikTracker-AliveManager";
    private static final String PREF_ALIVE_SENT_TIME = "aliveSentTime";
    private static final long ALIVE_PERIOD = TimeUnit.DAYS.toMillis(1);

    private final SharedPreferences mPref;
    private final TrackerConfig mTrackerConfig;

    public AliveManager(SharedPreferences pref, TrackerConfig trackerConfig) {
        mPref = pref;
        mTrackerConfig = trackerConfig;
    }

    public void sendAliveIfNecessary(String installGuid, int sourceId, int campaignId, long firstInstallTime,
                                     int versionCode, String audience) {
        // An install that never sent reads 0, so the difference is far above a day and the call
        // goes out. If the last send was at 10:00 yesterday and it is now 09:00, 23 hours have
        // passed and the method returns.
        if (System.currentTimeMillis() - mPref.getLong(PREF_ALIVE_SENT_TIME, 0) < ALIVE_PERIOD) {
            return;
        }
        sendAlive(installGuid, sourceId, campaignId, firstInstallTime, versionCode, audience);
    }

    public void sendAlive(String installGuid, int sourceId, int campaignId, long firstInstallTime,
                          int versionCode, String audience) {
        String body;
        try {
            body = new JSONObject()
                    .put("app_guid", mTrackerConfig.getAppGuid())
                    .put("install_guid", installGuid)
                    .put("source_id", sourceId)
                    .put("campaign_id", campaignId)
                    .put("first_install_time", firstInstallTime)
                    .put("version_code", versionCode)
                    .put("audience", audience)
                    .toString();
        } catch (JSONException e) {
            MyLog.e(TAG, e.getMessage());
            return;
        }
        // A failed request, an unreadable reply or a success other than true leaves the stored
        // time unchanged, so the next sendAliveIfNecessary tries again.
        InstallApi.requestAsync("POST", "https://" + mTrackerConfig.getHost() + "/tracker/alive", body, json -> {
            if (json != null && json.optBoolean("success", false)) {
                MyLog.i(TAG, "Sent alive!");
                mPref.edit().putLong(PREF_ALIVE_SENT_TIME, System.currentTimeMillis()).apply();
            } else {
                MyLog.i(TAG, "Can't send alive");
            }
        });
    }

    public void dumpInfo() {
        MyLog.i(TAG, "aliveSentTime=" + mPref.getLong(PREF_ALIVE_SENT_TIME, 0));
    }
}
