package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.Vh;

import java.util.HashMap;
import java.util.Iterator;

import tracking.AnalyticsHolder;

import logging.ErrorLogger;

import crashreporting.CrashReporter;

import crashcore.CrashReporterCore;

import platform.AppRegistry;

public abstract class AnalyticsLogger {
    public static final CrashReporter crashlytics;

    static {
        // Resolved once at class load. If the component is absent, class initialization fails and
        // every later use throws.
        CrashReporter crashReporter = (CrashReporter) AppRegistry.getInstance().get(CrashReporter.class);
        if (crashReporter == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        crashlytics = crashReporter;
    }

    public static void logNonFatal(Throwable throwable, Bundle bundle) {
        // Only non-null bundle values are copied, each converted to its string form.
        HashMap hashMap = new HashMap();
        Iterator<String> it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object value = bundle.get(key);
            if (value != null) {
                hashMap.put(key, String.valueOf(value));
            }
        }
        CrashReporter crashReporter = crashlytics;
        crashReporter.getClass();
        CrashReporterCore crashReporterCore = crashReporter.core;
        // Recording is submitted to the reporter's background executor, so this returns before the
        // report is stored.
        crashReporterCore.backgroundWorker.executor.submit(new Vh(crashReporterCore, throwable, hashMap, 21));
    }

    public static void logEvent(Bundle bundle, String event) {
        // Successful-connection events skip the local log but are still sent to analytics.
        if (!event.equals("net_successConnection")) {
            ErrorLogger.shared.log(event, new Object[0]);
        }
        AnalyticsHolder.INSTANCE.getClass();
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        // The event is dropped silently while analytics is not set up.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.a.zzy(event, bundle);
        }
    }

    public static void logEventWithPlace(String event, String place) {
        Bundle bundle = new Bundle();
        bundle.putString("place", place);
        logEvent(bundle, event);
    }

    public static void logSegmentEvent(String event, String segment) {
        // A null segment sends the event with a null bundle.
        logEvent(segment != null ? androidx.compose.runtime.snapshots.f_2.C("segment", segment) : null, event);
    }
}
