package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
import com.dalralin.android.CuApplication;

import java.io.IOException;

/**
 * The events poll: new likes, messages, visits and matches with the counters and balances.
 */
public class EventApi {

    public static String getEventsSync() throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/data.svc/getevents?MsgMaxLen=1000";
        return new MyConnection.Builder(url)
                .setSegment("getevents")
                .build()
                .getResponse();
    }
}
