/*
 * Loads the bitmap for one profile photo, picked by index, from its file. It reports the outcome
 * by index through the loader's ProfileLoadNotifier, setting the photo's loading flag while it
 * works.
 */
package com.dalralin.android.profile;

import android.graphics.Bitmap;

import loader.ThreadLoader;
import loading.BitmapLoader;
import model.PhotoItem;
import tasks.CancellableTask;

import java.io.IOException;

public final class PhotoLoadTask2 extends CancellableTask {
    public final ThreadLoader holder;
    public final UserProfile profile;
    public final int index;
    public final long photoId;

    public PhotoLoadTask2(ThreadLoader loader2, UserProfile profile, int index, long photoId) {
        super();
        holder = loader2;
        this.profile = profile;
        this.index = index;
        this.photoId = photoId;
    }

    @Override
    public final void run() {
        PhotoItem photo = profile.getPhotoAt(index);
        // An index outside the photo list ends the task with no notification.
        if (photo == null) return;
        photo.loading = true;
        String fileName = photo.fileName;
        try {
            Bitmap bitmap = BitmapLoader.loadBitmap(null, fileName);
            photo.loading = false;
            // A null bitmap or a cancelled task leaves bitmap unset and sends no notification. In
            // both cases loading is already back to false.
            if (bitmap != null && !cancelled) {
                photo.bitmap = bitmap;
                ((ProfileLoadNotifier) holder.notifier).onPhotoLoaded(index, true);
            }
        } catch (IOException e) {
            // An IOException is reported as a failed load even if the task was cancelled.
            photo.loading = false;
            ((ProfileLoadNotifier) holder.notifier).onPhotoLoaded(index, false);
            e.printStackTrace();
        }
    }
}
