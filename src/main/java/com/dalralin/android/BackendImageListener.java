package com.dalralin.android;

import com.dalralin.android.model.BackendImage;

/**
 * Result callback of a photo upload.
 */
public interface BackendImageListener {
    void onEvent(BackendImage image);

    void onError();
}
