package adlogging;

import timber.log.Timber;

/**
 * Log of the ad layer.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String message) {
        Timber.tag("AdLogger").i(message);
    }
}
