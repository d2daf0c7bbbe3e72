package com.dalralin.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * What every shown user has: the public id by which the backend knows them, the numeric user id,
 * name, gender and main photo (its id and, once loaded, the picture).
 */
public class ProfileBase {
    protected String publicId;
    protected int userId;
    protected String userName;
    protected int genderId;
    protected String photoId;
    protected Bitmap image;

    public ProfileBase() {
    }

    public ProfileBase(String publicId) {
        this.publicId = publicId;
    }

    /** Reads the fields every user object of the backend carries. */
    public ProfileBase(JSONObject jo) {
        publicId = jo.optString("publicId", null);
        userId = jo.optInt("userId");
        userName = jo.optString("name", null);
        genderId = jo.optInt("genderId");
        photoId = jo.optString("photoId", null);
        if (photoId != null && photoId.isEmpty()) photoId = null;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public boolean hasPhotoId() {
        return photoId != null;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /** Takes over what another copy of the same user knows. */
    public void update(ProfileBase other) {
        if (other.publicId != null) publicId = other.publicId;
        if (other.userId != 0) userId = other.userId;
        if (other.userName != null) userName = other.userName;
        if (other.genderId != 0) genderId = other.genderId;
        if (other.photoId != null) photoId = other.photoId;
        if (other.image != null) image = other.image;
    }
}
