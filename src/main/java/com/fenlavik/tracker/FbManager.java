package com.fenlavik.tracker;

import com.fenlavik.tracker.lib.MyLog;

/**
 * The tracker's event sink: each event goes to the tracker log and to the app's action listener,
 * which forwards it to the app's analytics.
 */
public class FbManager {
    private static final String TAG = "FenlavikTracker-FbManager";
    private static volatile FenlavikTracker.ActionListener sActionListener;

    public static void setActionListener(FenlavikTracker.ActionListener listener) {
        sActionListener = listener;
    }

    public static void logEvent(String event) {
        logEventSegment(event, null);
    }

    public static void logEventSegment(String event, String segment) {
        MyLog.i(TAG, segment == null ? event : event + " (" + segment + ")");
        FenlavikTracker.ActionListener listener = sActionListener;
        if (listener != null) {
            listener.onEvent(event, segment);
        }
    }
}
