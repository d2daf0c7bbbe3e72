package com.dalralin.android.profile;

import org.json.JSONObject;

/**
 * The user's editable profile data as getusereditdata returns it.
 */
public class UserEditData {
    public final JSONObject data;

    public UserEditData(JSONObject data) {
        this.data = data;
    }
}
