package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
import com.dalralin.android.CuApplication;
import com.dalralin.android.SimpleNetListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The user's attitude to another user: favorite toggle and reports. Both calls run on their own
 * thread.
 */
public class AttitudeApi {

    /**
     * POST /Data.svc/favorite {id}: toggles the user in the favorites. The reply {isFavorite}
     * gives the new state: onSuccess when the user is a favorite now, onFailure when not, onError
     * when the server could not be reached or its reply was not understood.
     */
    public static void pushIsFavoriteAsync(String publicId, SimpleNetListener listener) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("id", publicId);
                String response = new MyConnection.Builder("https://" + CuApplication.sBackendDomain + "/Data.svc/favorite")
                        .setMethod("POST")
                        .setJsonObject(body)
                        .setSegment("favorite")
                        .build()
                        .getResponse();
                if (new JSONObject(response).getBoolean("isFavorite")) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                listener.onError();
            }
        }).start();
    }

    /**
     * POST /Data.svc/reportuser {id, reasonId, text}: reports (and blocks) the user. The answer is
     * not awaited by anyone.
     */
    public static void pushReportUserAsync(String publicId, int reasonId, String text) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("id", publicId);
                body.put("reasonId", reasonId);
                body.put("text", text == null ? JSONObject.NULL : text);
                new MyConnection.Builder("https://" + CuApplication.sBackendDomain + "/Data.svc/reportuser")
                        .setMethod("POST")
                        .setJsonObject(body)
                        .setSegment("reportuser")
                        .build()
                        .getResponse();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * POST /Data.svc/like {id}: toggles the user's like. The reply {isLiked} gives the new state:
     * onSuccess when liked now, onFailure when not, onError when the call failed.
     */
    public static void pushIsLikedAsync(String publicId, SimpleNetListener listener) {
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("id", publicId);
                String response = new MyConnection.Builder("https://" + CuApplication.sBackendDomain + "/Data.svc/like")
                        .setMethod("POST")
                        .setJsonObject(body)
                        .setSegment("like")
                        .build()
                        .getResponse();
                if (new JSONObject(response).getBoolean("isLiked")) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                listener.onError();
            }
        }).start();
    }
}
