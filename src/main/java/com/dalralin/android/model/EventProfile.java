/*
 * Holds the name, public id, photo URL and thumbnail of an event's sender; Event fills the first
 * three from the event's "data" object, and loadBitmapSync downloads the thumbnail on the calling
 * thread, blocking it.
 */
package com.dalralin.android.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import timber.log.Timber;

/**
 * The user an event comes from: name, public id and thumbnail (loaded from photoUrl).
 */
public class EventProfile {
    private String mUserName;
    private String mPublicId;
    private String mPhotoUrl;
    private Bitmap mImage;

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPublicId() {
        return mPublicId;
    }

    public void setPublicId(String publicId) {
        mPublicId = publicId;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }

    /** Downloads the thumbnail; a profile without one keeps no image. */
    public void loadBitmapSync() {
        // A missing URL or an image already set ends the call, so a decoded thumbnail is fetched
        // once.
        if (mPhotoUrl == null || mImage != null) {
            return;
        }
        // The stream closes on both paths; a failed download is only logged, and undecodable data
        // leaves mImage null, so a later call retries.
        try (InputStream in = new URL(mPhotoUrl).openStream()) {
            mImage = BitmapFactory.decodeStream(in);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }
}
