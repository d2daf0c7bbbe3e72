package com.fenlavik.tracker.lib;

import org.json.JSONObject;

public class MyLib {
    /** The string under the key, or null when the key is absent or JSON null. */
    public static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }
}
