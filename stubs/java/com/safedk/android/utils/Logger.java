/*
 * Stand-in for the runtime of AppLovin's SafeDK instrumentation (no artifact is served): the
 * instrumented calls write their trace line to the app's log.
 */
package com.safedk.android.utils;

import timber.log.Timber;

public class Logger {
    public static void d(String message) {
        Timber.d(message);
    }
}
