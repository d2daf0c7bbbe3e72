/*
 * Cancellable task that loads the bitmap for slot index of a PhotoItem2 from its path and stores
 * it in the item's bitmaps array. It then reports index with true, and an IOException reports
 * false.
 */
package com.dalralin.android.profile;

import android.graphics.Bitmap;

import core.IndexCallback;
import loading.BitmapLoader;
import model.PhotoItem2;
import tasks.CancellableTask;

import java.io.IOException;

public final class PhotoLoadTask extends CancellableTask {

    public final PhotoItem2 holder;
    public final int index;
    public final IndexCallback listener;

    public PhotoLoadTask(PhotoItem2 holder, int index, IndexCallback listener) {
        this.holder = holder;
        this.index = index;
        this.listener = listener;
    }

    @Override public final void run() {
        String path = holder.paths[index];
        // A slot that already holds a bitmap is skipped with no callback.
        if (holder.bitmaps[index] != null) {
            return;
        }

        try {
            Bitmap thumb2 = BitmapLoader.loadBitmap(holder.context, path);

            // A null bitmap or a cancelled task returns silently, so the listener hears nothing in
            // those cases.
            if (thumb2 == null) return;
            if (cancelled) return;

            holder.bitmaps[index] = thumb2;

            listener.onResult(index, true);
        } catch (IOException e) {
            listener.onResult(index, false);
            e.printStackTrace();
        }
    }
}
