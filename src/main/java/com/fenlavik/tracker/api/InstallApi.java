/*
 * Builds the tracker server's install and whoami URLs from the config's host and app guid and runs
 * each through requestAsync. requestAsync opens an HttpURLConnection on a new thread and writes a
 * JSON body when one is given. It parses the reply as a JSONObject and posts it to the callback on
 * the main looper, or posts null after any exception.
 */
package com.fenlavik.tracker.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenlavik.tracker.TrackerConfig;
import com.fenlavik.tracker.lib.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The tracker server's install calls. Each runs on its own thread and answers on the main thread
 * with the reply's JSON, or null when the request failed.
 */
public class InstallApi {
    private static final String TAG = "FenlavikTracker-InstallApi";

    public interface Callback {
        void onResult(JSONObject json);
    }

    public static void sendInstallToServerAsync(TrackerConfig config, String installJson, String androidId, Callback callback) {
        String url = Uri.parse("https://" + config.getHost() + "/tracker/install").buildUpon()
                .appendQueryParameter("app_guid", config.getAppGuid())
                .appendQueryParameter("android_id", androidId)
                .build().toString();
        requestAsync("POST", url, installJson, callback);
    }

    public static void getCampaignAsync(TrackerConfig config, String installGuid, Callback callback) {
        String url = Uri.parse("https://" + config.getHost() + "/tracker/whoami").buildUpon()
                .appendQueryParameter("app_guid", config.getAppGuid())
                .appendQueryParameter("install_guid", installGuid)
                .build().toString();
        requestAsync("GET", url, null, callback);
    }

    /**
     * The Handler is created on the calling thread but bound to the main looper, so the callback
     * runs on the main thread whichever thread called.
     */
    public static void requestAsync(String method, String url, String body, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject json = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod(method);
                // Connecting and reading each give up after 15 seconds; a timeout surfaces as an
                // exception, so the callback gets null.
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                // A null body sends no output, as in the whoami GET; otherwise the body goes out
                // as UTF-8 JSON.
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream os = c.getOutputStream()) {
                        os.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getInputStream throws for error HTTP statuses, so those replies also end as
                // null, as does a reply that is not a JSON object.
                try (InputStream is = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
                    json = new JSONObject(out.toString("UTF-8"));
                }
            } catch (Exception e) {
                MyLog.e(TAG, method + " " + url + ": " + e);
            }
            final JSONObject result = json;
            main.post(() -> callback.onResult(result));
        }).start();
    }
}
