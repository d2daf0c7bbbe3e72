package com.dalralin.android.api_legacy

import com.dalralin.android.CuApplication
import org.json.JSONArray
import org.json.JSONObject

/**
 * The backend's navigation log: names of screens shown and buttons pressed.
 */
object LogApi {
    @JvmStatic
    fun nav(events: List<String>): Boolean {
        val url = "https://" + CuApplication.sBackendDomain + "/Data.svc/nav"
        val body = JSONObject().put("events", JSONArray(events))
        val response = MyConnection.Builder(url)
            .setMethod("POST")
            .setJsonObject(body)
            .setSegment("nav")
            // Not counted as a mirror switch itself, or logging a switch would log another.
            .logRequest(false)
            .build()
            .response
        return JSONObject(response).optBoolean("success")
    }
}
