package model;

import android.graphics.Bitmap;

/**
 * One cell of a "more profiles" grid: the profile it opens, its caption and its thumbnail, which
 * is fetched from source and cached under key.
 */
public class ProfileItem {
    public String publicId;
    public String key;
    public String source;
    public String caption;
    public Bitmap thumbnail;

    public void setBitmap(Bitmap bitmap) {
        thumbnail = bitmap;
    }
}
