package com.dalralin.android.api;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalralin.android.CuApplication;

import java.io.IOException;

/**
 * Loads user photos from the backend: a profile photo (full size or thumbnail) by owner and photo
 * id, and a chat image by the path the server put in the message text. A null bitmap means the
 * server answered with something that is not an image.
 */
public class ImageApi {

    /**
     * GET /Data.svc/thumb?userId=&photoId=&small= . small asks for the list-sized thumbnail.
     */
    public static Bitmap getThumbFromServer(int userId, String photoId, boolean small) throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/thumb";
        String query = new Uri.Builder()
                .appendQueryParameter("userId", String.valueOf(userId))
                .appendQueryParameter("photoId", photoId)
                .appendQueryParameter("small", String.valueOf(small))
                .build().getEncodedQuery();
        return new MyConnection.Builder(url, query)
                .setSegment("thumb")
                .build()
                .getResponseBitmap(null);
    }

    /**
     * GET /Data.svc/photo?userId=&photoId= : the full-size photo.
     */
    public static Bitmap getPhotoFromServer(int userId, String photoId) throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/photo";
        String query = new Uri.Builder()
                .appendQueryParameter("userId", String.valueOf(userId))
                .appendQueryParameter("photoId", photoId)
                .build().getEncodedQuery();
        return new MyConnection.Builder(url, query)
                .setSegment("photo")
                .build()
                .getResponseBitmap(null);
    }

    /**
     * GET {path}: a chat image, by the path the server gives as the text of an image message
     * (e.g. "/photo/Private/1f3e.jpg").
     */
    public static Bitmap getCustomFormatPhotoFromServer(String path) throws IOException {
        return new MyConnection.Builder("https://" + CuApplication.sBackendDomain + path)
                .setSegment("chat_photo")
                .build()
                .getResponseBitmap(null);
    }

    /**
     * GET {path}?thumb=true&ownerId= : the thumbnail of a chat image sent by ownerId.
     */
    public static Bitmap getCustomFormatThumbFromServer(int ownerId, String path) throws IOException {
        String query = new Uri.Builder()
                .appendQueryParameter("thumb", "true")
                .appendQueryParameter("ownerId", String.valueOf(ownerId))
                .build().getEncodedQuery();
        return new MyConnection.Builder("https://" + CuApplication.sBackendDomain + path, query)
                .setSegment("chat_thumb")
                .build()
                .getResponseBitmap(null);
    }
}
