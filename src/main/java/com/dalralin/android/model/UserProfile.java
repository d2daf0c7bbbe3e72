package com.dalralin.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's own profile as getmyprofile returns it, plus the app's frontend data: a JSON
 * object the app stores on the backend under "frontendData" (bonus state, email reward ...).
 */
public class UserProfile {
    public static final String KEY_FRONTEND_DATA = "frontendData";
    public static final String KEY_CONFIRM_EMAIL = "confirmEmail";

    public String publicId;
    public int userId;
    public String login;
    public String email;
    public String language;
    public int age;
    public String gender;
    public boolean isEmailVerified;
    public boolean isConfirmEmailRewarded;
    public boolean hasPayment;

    private JSONObject mFrontendData = new JSONObject();

    public void convertJsonToProfile(JSONObject js) throws JSONException {
        publicId = js.getString("publicId");
        userId = js.optInt("userId");
        login = js.optString("login", null);
        email = js.optString("email", "");
        language = js.optString("language", null);
        age = js.optInt("age");
        gender = js.optString("gender", null);
        isEmailVerified = js.optBoolean("isEmailVerified");
        hasPayment = js.optBoolean("hasPayment");
        JSONObject frontendData = js.optJSONObject(KEY_FRONTEND_DATA);
        mFrontendData = frontendData != null ? frontendData : new JSONObject();
        JSONObject confirmEmail = mFrontendData.optJSONObject(KEY_CONFIRM_EMAIL);
        isConfirmEmailRewarded = confirmEmail != null && confirmEmail.optBoolean("isRewarded");
    }

    public boolean isMale() {
        return "male".equalsIgnoreCase(gender);
    }

    public int getUserId() {
        return userId;
    }

    public JSONObject getJsonObjectByKey(String key) {
        return mFrontendData.optJSONObject(key);
    }

    public void attachToFrontendData(String key, JSONObject value) {
        try {
            mFrontendData.put(key, value);
        } catch (JSONException ignore) {
            // a non-null key never fails
        }
    }

    /** Marks in the frontend data whether the email-confirmation reward was paid. */
    public void createConfirmEmailObject(boolean isRewarded) {
        JSONObject confirmEmail = new JSONObject();
        try {
            confirmEmail.put("isRewarded", isRewarded);
        } catch (JSONException ignore) {
            // a non-null key never fails
        }
        attachToFrontendData(KEY_CONFIRM_EMAIL, confirmEmail);
        isConfirmEmailRewarded = isRewarded;
    }

    /** The save-profile request body that stores the frontend data. */
    public JSONObject getFrontendDataJson() {
        JSONObject js = new JSONObject();
        try {
            js.put("data", new JSONObject().put(KEY_FRONTEND_DATA, mFrontendData));
            js.put("property", KEY_FRONTEND_DATA);
        } catch (JSONException ignore) {
            // non-null keys never fail
        }
        return js;
    }
}
