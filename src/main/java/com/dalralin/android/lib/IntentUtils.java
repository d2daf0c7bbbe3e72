/*
 * Builds intents that hand work to other apps: capturing a photo into a given file, picking an
 * image, opening an app's settings page, and drafting an email. Each method only builds the
 * intent; none starts it.
 */
package com.dalralin.android.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents the app hands to other apps: camera, gallery, app settings and e-mail.
 */
public class IntentUtils {
    /**
     * FileProvider.getUriForFile needs a provider declared with this authority, and it throws
     * otherwise.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.dalralin.android.FileProvider";

    public static Intent getTakePictureIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app writes the shot through the content URI, so it needs a write grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent getPickPhotoIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static Intent getAppDetailsIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    public static Intent getSendEmailIntent(String to, String subject) {
        // SENDTO with a mailto URI leaves only email apps to handle it. The address also goes into
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }

    public static Intent getSendEmailIntent(String to, String subject, String text) {
        // putExtra returns the same intent, so the body is added to the subject-only intent.
        return getSendEmailIntent(to, subject).putExtra(Intent.EXTRA_TEXT, text);
    }
}
