package model;

import android.graphics.Bitmap;

/**
 * One photo of the signed-in user's profile: the stored file name (also the name sent to
 * setavatar/deletephoto), its bitmap once loaded, and its flags.
 */
public class PhotoItem {
    public String fileName;
    public Bitmap bitmap;
    public boolean isAvatar;
    public boolean loading;
    public boolean hidden;
}
