package com.dalralin.android;

/**
 * Callbacks of a background loader (see hot_or_not.HotProfileInfoLoader): new data is ready, the
 * data has ended, or loading failed. They are called on the loader's threads.
 */
public interface LoadListener {
    void onLoaded();

    void onEnd();

    void onError();
}
