package com.dalralin.android.model;

import android.graphics.Bitmap;

/**
 * A photo stored on the backend: its id there, the picture once loaded, whether it is the avatar,
 * and whether it is being loaded now.
 */
public class BackendImage {
    public final String id;
    public Bitmap bitmap;
    public boolean isAvatar;
    public boolean isLoadingImage;

    public BackendImage(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isAvatar() {
        return isAvatar;
    }

    public boolean isLoadingImage() {
        return isLoadingImage;
    }
}
