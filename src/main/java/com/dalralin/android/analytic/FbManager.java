/*
 * Every logEvent variant funnels into log, which writes the event name and parameter bundle to
 * Timber and then to Firebase Analytics through the application context. logError instead copies
 * each bundle entry to Crashlytics as a string custom key before recording the throwable.
 */
package com.dalralin.android.analytic;

import android.os.Bundle;

import com.dalralin.android.CuApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Logs the app's events to Firebase Analytics (and errors to Crashlytics). "place" and "segment"
 * travel as event parameters.
 */
public class FbManager {

    public static void logEvent(String event) {
        log(event, new Bundle());
    }

    public static void logEventPlace(String event, String place) {
        Bundle params = new Bundle();
        params.putString("place", place);
        log(event, params);
    }

    public static void logEventSegment(String event, String segment) {
        Bundle params = new Bundle();
        params.putString("segment", segment);
        log(event, params);
    }

    public static void logError(Throwable error, Bundle params) {
        Timber.e(error, "%s", params);
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            for (String key : params.keySet()) {
                // String.valueOf turns a null bundle value into the text "null" rather than
                // failing.
                crashlytics.setCustomKey(key, String.valueOf(params.get(key)));
            }
            crashlytics.recordException(error);
        } catch (IllegalStateException ex) {
            Timber.w(ex);
        }
    }

    private static void log(String event, Bundle params) {
        Timber.i("event %s %s", event, params);
        FirebaseAnalytics.getInstance(CuApplication.get()).logEvent(event, params);
    }

    public static void logEvent(String event, Bundle params) {
        log(event, params);
    }
}
