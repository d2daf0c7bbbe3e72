package com.dalralin.android.model;

import android.graphics.Bitmap;

/**
 * A photo stored on the backend: its id there and the picture.
 */
public class BackendImage {
    public final String id;
    public final Bitmap bitmap;

    public BackendImage(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}
