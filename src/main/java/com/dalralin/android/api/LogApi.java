/*
 * Uploads a block of log text for a login to a separate log host by form POST and reports whether
 * the host accepted it.
 */
package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
import android.net.Uri;

import java.io.IOException;

public class LogApi {
    /** The log server's host; the backend switch leaves it as it is. */
    public static String sLogHost = "applogs.example";

    public static boolean pushLogs(final String login, final String data) throws IOException {
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("email", login);
        builder.appendQueryParameter("data", data);
        builder.appendQueryParameter("app_id", "com.dalralin.android");
        String query = builder.build().getEncodedQuery();
        String url = "https://" + sLogHost + "/dating/save_log.php";
        String response = new MyConnection.Builder(url)
                .setMethod("POST")
                .setQueryBody(query)
                .setSegment("save_log")
                .build()
                .getResponse();
        // True only when the body starts with "SUCCESS", case-sensitive; any other reply,
        // including an empty one, gives false, while network errors throw.
        return response.startsWith("SUCCESS");
    }
}
