package com.dalralin.android.api;

import com.dalralin.android.api_legacy.MyConnection;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalralin.android.CuApplication;

import java.io.IOException;

/**
 * Loads user photos from the backend: a profile photo (full size or thumbnail) by owner and photo
 * id, and a chat image by the address the server gives as the text of an image message. A null
 * bitmap means the server answered with something that is not an image.
 */
public class ImageApi {

    /**
     * GET /photos/{photoId}.jpg?userId=&thumb=true&small= : the thumbnail of a profile photo; small
     * asks for the list size.
     */
    public static Bitmap getThumbFromServer(int userId, String photoId, boolean small) throws IOException {
        String query = new Uri.Builder()
                .appendQueryParameter("userId", String.valueOf(userId))
                .appendQueryParameter("thumb", "true")
                .appendQueryParameter("small", String.valueOf(small))
                .build().getEncodedQuery();
        return new MyConnection.Builder(photoUrl(photoId), query)
                .setSegment("photo_thumb")
                .build()
                .getResponseBitmap(null);
    }

    /**
     * GET /photos/{photoId}.jpg?userId= : the full-size profile photo.
     */
    public static Bitmap getPhotoFromServer(int userId, String photoId) throws IOException {
        String query = new Uri.Builder()
                .appendQueryParameter("userId", String.valueOf(userId))
                .build().getEncodedQuery();
        return new MyConnection.Builder(photoUrl(photoId), query)
                .setSegment("photo")
                .build()
                .getResponseBitmap(null);
    }

    /**
     * GET {image}: a chat image, by the address (or backend path) in the message text.
     */
    public static Bitmap getCustomFormatPhotoFromServer(String image) throws IOException {
        return new MyConnection.Builder(imageUrl(image))
                .setSegment("chat_photo")
                .build()
                .getResponseBitmap(null);
    }

    /**
     * GET {image}?thumb=true&ownerId= : the thumbnail of a chat image sent by ownerId.
     */
    public static Bitmap getCustomFormatThumbFromServer(int ownerId, String image) throws IOException {
        String query = new Uri.Builder()
                .appendQueryParameter("thumb", "true")
                .appendQueryParameter("ownerId", String.valueOf(ownerId))
                .build().getEncodedQuery();
        return new MyConnection.Builder(imageUrl(image), query)
                .setSegment("chat_thumb")
                .build()
                .getResponseBitmap(null);
    }

    private static String photoUrl(String photoId) {
        return "https://" + CuApplication.sBackendDomain + "/photos/" + photoId + ".jpg";
    }

    private static String imageUrl(String image) {
        return image.startsWith("https://") || image.startsWith("http://")
                ? image : "https://" + CuApplication.sBackendDomain + image;
    }
}
