/*
 * Builds a full profile from one JSON object on top of the fields ProfileBase reads. The
 * constructor does all the parsing. It derives the flag bits once from isMutual and isLiked,
 * builds the photo id list, and sizes the bitmap slots to match that list. The getters then only
 * read these values; liked is the one field a setter can change.
 */
package com.dalralin.android.model;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Another user's profile as the profile calls return it: the base fields, age, city, about text and
 * the ids of all photos. photosBitmap holds, per photo, the picture once loaded; index 0 is the
 * main photo in full size.
 */
public class ProfileInfo extends ProfileBase {
    /**
     * Bit values that getFlags can combine with OR, so one profile can carry both.
     */
    public static final int FLAG_MUTUAL = 4;
    public static final int FLAG_INTERESTED = 8;

    public int age;
    public String city;
    public String aboutMe;
    public boolean isOnline;
    public String education;
    public int minAge;
    public int maxAge;
    /**
     * Set once in the constructor; setLiked leaves it unchanged.
     */
    private final int mFlags;
    private boolean liked;
    private final boolean favorite;
    private final String[] mPhotos;
    public Bitmap[] photosBitmap;

    public ProfileInfo(JSONObject jo) {
        super(jo);
        age = jo.optInt("age");
        city = jo.optString("city", null);
        aboutMe = jo.optString("aboutMe", null);
        isOnline = jo.optBoolean("isOnline");
        education = jo.optString("education", null);
        minAge = jo.optInt("lookingForMinAge");
        maxAge = jo.optInt("lookingForMaxAge");
        liked = jo.optBoolean("isLiked");
        favorite = jo.optBoolean("isFavorite");
        // For example, isMutual true with isLiked false gives 4, and both true gives 4 | 8 = 12.
        mFlags = (jo.optBoolean("isMutual") ? FLAG_MUTUAL : 0) | (liked ? FLAG_INTERESTED : 0);
        JSONArray photos = jo.optJSONArray("photos");
        int count = photos != null ? photos.length() : 0;
        // With no photos array, or an empty one, the list falls back to the main photo id when
        // there is one. ProfileBase has already turned an empty photoId into null, so the list is
        // then empty.
        if (count == 0 && photoId != null) {
            mPhotos = new String[]{photoId};
        } else {
            mPhotos = new String[count];
            for (int i = 0; i < count; i++) {
                mPhotos[i] = photos.optString(i);
            }
        }
        // There is always at least one slot, so getFullPhoto and setFullPhoto can use index 0 even
        // with zero photo ids: zero ids give length 1, three ids give length 3.
        photosBitmap = new Bitmap[Math.max(mPhotos.length, 1)];
    }

    public String[] getPhotos() {
        return mPhotos;
    }

    public Bitmap getFullPhoto() {
        return photosBitmap[0];
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only isLiked; the FLAG_INTERESTED bit in getFlags keeps its constructor value.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setFullPhoto(Bitmap fullPhoto) {
        photosBitmap[0] = fullPhoto;
    }

    public String getProfileName() {
        return userName;
    }

    public int getAge() {
        return age;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getLocation() {
        return city;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Returns the same field as getAboutMe.
     */
    public String getAbout() {
        return aboutMe;
    }

    public String getEducation() {
        return education;
    }

    /** FLAG_MUTUAL when both liked each other, FLAG_INTERESTED when the user liked this one. */
    public int getFlags() {
        return mFlags;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }
}
