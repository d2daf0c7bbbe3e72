package com.dalralin.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Files for camera shots and the encoding of photos for upload.
 */
public class MediaHelper {
    private static final int JPEG_QUALITY = 90;

    /** An empty file of the given name in the app's picture folder (shared through FileProvider). */
    public static File createImageFile(Context context, String name) throws IOException {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + file);
        }
        return file;
    }

    /** The bitmap as base64 JPEG, as the backend takes photos. */
    public static String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // The chat's photo picker (InterlocutorFragment): the picked file as a bitmap at most
    // MAX_PICKED_SIDE px on its longer side, and turned upright by its EXIF orientation.
    private static final int MAX_PICKED_SIDE = 1280;

    public static Bitmap getBitmap(FileDescriptor fileDescriptor) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // decodeFileDescriptor leaves the descriptor's position as it was, so it can be read again
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((Math.max(bounds.outWidth, bounds.outHeight) + options.inSampleSize - 1) / options.inSampleSize > MAX_PICKED_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    public static Bitmap getRotatedImg(Bitmap bitmap, FileDescriptor fileDescriptor) {
        if (bitmap == null) return null;
        int degrees;
        try {
            // Read through a stream on the descriptor (left open: closing it would close the descriptor).
            degrees = new ExifInterface(new FileInputStream(fileDescriptor)).getRotationDegrees();
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
