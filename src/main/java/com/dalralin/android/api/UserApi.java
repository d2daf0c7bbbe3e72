/*
 * Reads and edits profile data, photos, settings and push tokens on the backend's Data.svc and
 * Api.svc endpoints. The Sync methods block the calling thread. The JSON getters return null when
 * the body cannot be parsed, while IOException reaches the caller. Each Async method starts a new
 * thread, makes its request and reports through a listener called on that thread. saveProfileSync
 * only builds the connection, and saveProfileAsync sends it by calling getResponse.
 */
package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalralin.android.ActionListener;
import com.dalralin.android.BackendImageListener;
import com.dalralin.android.CuApplication;
import com.dalralin.android.lib.MediaHelper;
import com.dalralin.android.model.BackendImage;
import com.dalralin.android.profile.UserEditData;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UserApi {

    /**
     * A body that is not a JSON object yields null, so callers must check for null as well as
     * catch IOException.
     */
    public static UserEditData getUserEditDataSync() throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/getusereditdata";
        String response = new MyConnection.Builder(url)
                .setSegment("getusereditdata")
                .build()
                .getResponse();
        try {
            JSONObject jsonObject = new JSONObject(response);
            return new UserEditData(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the reply as a JSONObject, or null when it is not valid JSON.
     */
    public static JSONObject getUserSettingsEditDataSync() throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/getUserSettingsEditData";
        String response = new MyConnection.Builder(url)
                .setSegment("getUserSettingsEditData")
                .build()
                .getResponse();
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getUserRefDataSync() throws IOException {
        // Fixed path segment appended after /refdata/.
        String urlEnd= "relstat_body_race_sexuality_attr_gender_inter_look_gender";
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/refdata" + "/" + urlEnd;
        String response = new MyConnection.Builder(url)
                .setSegment("refdata")
                .build()
                .getResponse();
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the getphotos reply as a JSON array, or null if the body is not one.
     */
    public static JSONArray getUserDataPhotoIds() throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/getphotos";
        String response = new MyConnection.Builder(url)
                .setSegment("getphotos")
                .build()
                .getResponse();
        try {
            return new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void uploadPhotoAsync(final Bitmap bitmap, final BackendImageListener listener) {
        new Thread(() -> {
            String dataUrl = "https://" + CuApplication.sBackendDomain + "/Data.svc/uploadphoto";
            // Prefixes MediaHelper's string with a data-URL header, so the "file" field carries a
            // complete JPEG data URL.
            String base64Img = "data:image/jpg;base64," + MediaHelper.convertBitmapToString(bitmap);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                // putOpt declares a checked JSONException; if it is thrown, the listener gets
                // onError and the thread ends without a request.
                jsonObject.putOpt("file", base64Img);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError();
                return;
            }
            try {
                String response = new MyConnection.Builder(dataUrl)
                        .setMethod("POST")
                        .setJsonObject(jsonObject)
                        .setSegment("uploadphoto")
                        .setCustomTimeouts(30_000, 30_000)
                        .build()
                        .getResponse();
                // The reply must be a quoted UUID: "\"1b4e28ba-2fa1-11d2-883f-0016d3cca427\""
                // becomes the bare id. Otherwise fromString throws IllegalArgumentException, which
                // the catch turns into onError, so onEvent only receives a parsed id.
                UUID.fromString(response.replace("\"", ""));
                listener.onEvent(new BackendImage(response.replace("\"", ""), bitmap));
            } catch (final Exception e) {
                e.printStackTrace();
                listener.onError();
            }
        }).start();
    }

    public static void deletePhotoAsync(final String id, final ActionListener actionListener) {
        new Thread(() -> {
            String dataUrl = "https://" + CuApplication.sBackendDomain + "/Data.svc/deletephoto";
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                // putOpt skips a null value, so a null id sends an empty JSON object.
                jsonObject.putOpt("file", id);
            } catch (JSONException e) {
                e.printStackTrace();
                actionListener.onError(null);
                return;
            }
            try {
                int responseCode = new MyConnection.Builder(dataUrl)
                        .setMethod("POST")
                        .setJsonObject(jsonObject)
                        .setSegment("deletephoto")
                        .build()
                        .getResponseCode();

                // Only exactly 200 counts as success; any other code, such as 204, gives
                // onError(null).
                if (responseCode == 200) {
                    actionListener.onSuccess();
                } else {
                    actionListener.onError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                actionListener.onError(null);
            }
        }).start();
    }

    public static void setAsAvatarAsync(final String file, final ActionListener actionListener) {
        new Thread(() -> {
            String dataUrl = "https://" + CuApplication.sBackendDomain + "/Data.svc/setavatar";
            JSONObject jsonObject;
            try {
                // putOpt skips null, so a null file sends {}.
                jsonObject = new JSONObject()
                        .putOpt("file", file);
            } catch (JSONException e) {
                e.printStackTrace();
                actionListener.onError(null);
                return;
            }
            try {
                String response = new MyConnection.Builder(dataUrl)
                        .setMethod("POST")
                        .setJsonObject(jsonObject)
                        .setSegment("setavatar")
                        .build()
                        .getResponse();

                // parseBoolean is true only for the text "true" in any case; a quoted "\"true\""
                // or a JSON object body gives false and onError(null).
                if (Boolean.parseBoolean(response)) {
                    actionListener.onSuccess();
                } else {
                    actionListener.onError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                actionListener.onError(null);
            }
        }).start();
    }

    public static void saveProfileAsync(final JSONObject jsonSettings, final ActionListener actionListener) {
        new Thread(() -> {
            String response;
            try {
                // Builds and sends the save in one step; connection and read failures end in
                // onError(null).
                MyConnection connection = saveProfileSync(jsonSettings);
                response = connection.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                actionListener.onError(null);
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                actionListener.onError(null);
                return;
            }
            // Success needs "success" true and "reload" present and false.
            // {"success":true,"reload":false} calls onSuccess, while {"success":true} takes the
            // default true and reports errorText, which is "" when absent.
            if(jsonObject.optBoolean("success", false)) {
                if(!jsonObject.optBoolean("reload", true)) {
                    actionListener.onSuccess();
                }
                else {
                    actionListener.onError(jsonObject.optString("errorText"));
                }
            }
            else {
                actionListener.onError(jsonObject.optString("errorText"));
            }
        }).start();
    }

    /**
     * Returns the built connection without connecting; the caller must call one of its read
     * methods to send the request.
     */
    public static MyConnection saveProfileSync(JSONObject jsonSettings) throws IOException {
        String dataUrl = "https://" + CuApplication.sBackendDomain + "/Data.svc/saveprofile";
        return new MyConnection.Builder(dataUrl)
                .setMethod("POST")
                .setJsonObject(jsonSettings)
                .setSegment("saveprofile")
                .build();
    }

    /**
     * A null guid sends no query string. sourceId is stored only after the response arrives
     * without an exception, and only when guid is set and sourceId is positive.
     */
    public static String getProfileDataSync(String guid, int sourceId) throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/data.svc/getmyprofile";
        if(guid != null) {
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("installGuid", guid);
            builder.appendQueryParameter("sourceId", String.valueOf(sourceId));
            String query = builder.build().getEncodedQuery();
            url += "?" + query;
        }
        String response = new MyConnection.Builder(url)
                .setAttemptsCount(2)
                .setSegment("getmyprofile")
                .build()
                .getResponse();
        // If we sent guid after this response,
        // GUID was processed on the backend side.
        if(guid != null && sourceId > 0) {
            CuApplication.get().saveSentSourceId(sourceId);
        }
        return response;
    }

    public static boolean sendFcmTokenSync(String token) {
        // Uri.Builder percent-encodes the token as a query value, so it travels in the URL, not in
        // a body set here.
        String url = new Uri.Builder().scheme("https").authority(CuApplication.sBackendDomain)
                .appendPath("Data.svc").appendPath("saveFirebaseToken")
                .appendQueryParameter("token", token).build().toString();
        try {
            String response = new MyConnection.Builder(url)
                    .setMethod("POST")
                    .setSegment("save_fcm_token")
                    .build()
                    .getResponse();
            // Logs the raw reply at info level before parsing.
            Timber.i("response=%s", response);
            // optBoolean gives false when "success" is absent; a non-JSON body throws and is
            // caught below, also returning false.
            return new JSONObject(response).optBoolean("success");
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /** Tells the backend that the app was opened from the push with this token id. */
    public static boolean savePushClickSync(String webPushTokenId) {
        // Same shape as sendFcmTokenSync but on Api.svc, with the id as a query parameter.
        String url = new Uri.Builder().scheme("https").authority(CuApplication.sBackendDomain)
                .appendPath("Api.svc").appendPath("savePushClick")
                .appendQueryParameter("webPushTokenId", webPushTokenId).build().toString();
        try {
            String response = new MyConnection.Builder(url)
                    .setMethod("POST")
                    .setSegment("save_push_click")
                    .build()
                    .getResponse();
            return new JSONObject(response).optBoolean("success");
        } catch (Exception e) {
            // Any exception, network or parse, is only logged and becomes false; the caller never
            // sees it.
            Timber.e(e);
        }
        return false;
    }
}
