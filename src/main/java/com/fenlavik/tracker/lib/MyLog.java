package com.fenlavik.tracker.lib;

import android.util.Log;

import com.fenlavik.tracker.FenlavikTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracker's log: each line goes to logcat, to the in-memory list shown by the app's log screen,
 * and to the app's log listener.
 */
public class MyLog {
    public static final List<String> sLogItems = new CopyOnWriteArrayList<>();
    private static volatile FenlavikTracker.LogListener sLogListener;

    public static void setLogListener(FenlavikTracker.LogListener listener) {
        sLogListener = listener;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        save(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        save(tag, msg);
    }

    private static void save(String tag, String msg) {
        String line = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + tag + ": " + msg;
        sLogItems.add(line);
        FenlavikTracker.LogListener listener = sLogListener;
        if (listener != null) {
            listener.onLog(line);
        }
    }
}
