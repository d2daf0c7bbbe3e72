/*
 * Callback for a file received as a Uri, or a failure through onError.
 */
package com.dalralin.android;

import android.net.Uri;

public interface FileListener {
    void onFileReceived(Uri uri);

    void onError();
}
