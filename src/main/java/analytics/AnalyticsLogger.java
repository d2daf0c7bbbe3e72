/*
 * Sends app analytics and error reports through Firebase. logEvent is the one sink that the other
 * event helpers feed into: it copies each event to ErrorLogger, except the connection-success
 * event, and then passes it to Firebase Analytics. logNonFatal is separate: it copies a Bundle's
 * entries into Crashlytics custom keys and then records the throwable.
 */
package analytics;

import android.os.Bundle;

import com.dalralin.android.CuApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logging.ErrorLogger;

public abstract class AnalyticsLogger {
    /**
     * Fetched once when the class loads and shared by every logNonFatal call.
     */
    public static final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public static void logNonFatal(Throwable throwable, Bundle bundle) {
        // Entries with a null value are skipped, and every other value is stored as its
        // String.valueOf text, so an int 3 becomes "3".
        HashMap hashMap = new HashMap();
        Iterator<String> it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object value = bundle.get(key);
            if (value != null) {
                hashMap.put(key, String.valueOf(value));
            }
        }
        // The custom keys are set before recordException, so the recorded exception carries them.
        for (Object entry : hashMap.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
            crashlytics.setCustomKey(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        crashlytics.recordException(throwable);
    }

    public static void logEvent(Bundle bundle, String event) {
        // The connection-success event stays out of ErrorLogger but still reaches Firebase below.
        if (!event.equals("net_successConnection")) {
            ErrorLogger.shared.log(event, new Object[0]);
        }
        FirebaseAnalytics.getInstance(CuApplication.get()).logEvent(event, bundle);
    }

    public static void logEventWithPlace(String event, String place) {
        Bundle bundle = new Bundle();
        bundle.putString("place", place);
        logEvent(bundle, event);
    }

    public static void logSegmentEvent(String event, String segment) {
        // A null segment sends the event with a null bundle, not an empty one.
        Bundle bundle = null;
        if (segment != null) {
            bundle = new Bundle();
            bundle.putString("segment", segment);
        }
        logEvent(bundle, event);
    }

    /** An interstitial that was not shown at the given placement, and why. */
    public static void logShowFailure(ShowFailure failure, String alias) {
        // The event name is the prefix plus the constant's name, so COOLDOWN logs
        // "inter_notShown_COOLDOWN", with the alias sent as "place".
        logEventWithPlace("inter_notShown_" + failure.name(), alias);
    }
}
