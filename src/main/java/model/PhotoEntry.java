package model;

import android.graphics.Bitmap;

/**
 * A photo handed to the fullscreen viewer.
 */
public class PhotoEntry {
    public Bitmap bitmap;
}
