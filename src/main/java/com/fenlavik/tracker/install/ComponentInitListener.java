package com.fenlavik.tracker.install;

/** How an install component (device, Google Play) reports the end of its init. */
public interface ComponentInitListener {
    void onLoadedFromPref();

    void onGotResponse();

    void onResponseError();

    void onRequestNotAllowed();
}
