package model;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

/**
 * Another user's profile as a profile screen shows it: ids, names, the favorite and like flags,
 * and the photo file names (paths) with their bitmaps, slot for slot.
 */
public class PhotoItem2 {
    public String publicId;
    public long id;
    public int offset;
    public int position;
    public int limit;
    public String nickname;
    public int age;
    public String about;
    public boolean favorite;
    public boolean liked;
    public String[] paths = new String[0];
    public Bitmap[] bitmaps = new Bitmap[0];
    public Context context;

    public void setUser(PublicIdHolder user) {
        publicId = user.publicId;
    }

    public Bitmap getAvatar() {
        return bitmaps.length > 0 ? bitmaps[0] : null;
    }

    public List<Bitmap> getPhotoBitmaps() {
        return Arrays.asList(bitmaps);
    }

    public List<String> getPhotoIds() {
        return Arrays.asList(paths);
    }
}
