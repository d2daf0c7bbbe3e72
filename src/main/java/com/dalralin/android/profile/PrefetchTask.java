package com.dalralin.android.profile;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.ProfilePreview;
import com.dalralin.android.model.SearchParams;

import loader.ThreadLoader;
import loading.BitmapLoader;
import model.ProfileItem;
import tasks.CancellableTask;
import tasks.TaskHolder;

/**
 * Loads the "more profiles" cells: one page of profiles, then their thumbnails on the owner's
 * pool. Kind 0 needs a TaskHolder owner and a ProfileLoadCallback2. Any other kind needs a
 * ThreadLoader and a ProfilePresenterCallback. A mismatched pair throws ClassCastException.
 */
public final class PrefetchTask extends CancellableTask {

    public final int kind;
    public final Object owner;
    public final SearchParams request;
    public final Object callback;

    public PrefetchTask(Object owner, SearchParams request, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                ConcurrentLinkedQueue cacheList;
                try {
                    // A fetch failure calls onLoadFailed and ends the task. Cancellation is only
                    // checked after the fetch returns.
                    cacheList = new ConcurrentLinkedQueue<>(toItems(ProfileApi.getSearchProfilesSync(16, 0, request)));
                } catch (IOException e) {
                    ((ProfileLoadCallback2) callback).onUpdate();
                    e.printStackTrace();
                    return;
                }
                if (cancelled) return;

                // Read once, before any worker runs.
                boolean cacheIsPresent = ((TaskHolder) owner).cache.size() > 0;

                // The executor only ever calls this Thread's run(), never start(). All workers
                // drain the same thread-safe queue.
                Thread thread = new Thread(() -> fetchNext(cacheList, cacheIsPresent, ((TaskHolder) owner).cache));

                ExecutorService executorService = ((TaskHolder) owner).prefetchExecutor;
                // With no executor, or one already shut down, nothing runs and the callback gets
                // no signal. A rejection mid-loop stops further submissions, but the ones already
                // queued still run.
                if (executorService != null && !executorService.isShutdown()) {
                    // the same worker is submitted 16 times
                    for (int i = 0; i < 16; i++) {
                        try {
                            executorService.execute(thread);
                        } catch (RejectedExecutionException e) {
                            return;
                        }
                    }
                }
                return;
            }
            default:
            {
                ConcurrentLinkedQueue cacheList;
                try {
                    cacheList = new ConcurrentLinkedQueue<>(toItems(ProfileApi.getSearchProfilesSync(16, 0, request)));
                } catch (IOException e) {
                    ((ProfilePresenterCallback) callback).onLoadFailed();
                    e.printStackTrace();
                    return;
                }
                if (cancelled) return;

                boolean cacheIsPresent = ((ThreadLoader) owner).cache.size() > 0;

                // Mirrors kind 0 with the loader as owner and the presenter callback.
                Thread thread = new Thread(() -> fetchNext(cacheList, cacheIsPresent, ((ThreadLoader) owner).cache));

                ExecutorService executorService = ((ThreadLoader) owner).executor;
                if (executorService != null && !executorService.isShutdown()) {
                    for (int i = 0; i < 16; i++) {
                        try {
                            executorService.execute(thread);
                        } catch (RejectedExecutionException e) {
                            return;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * One worker run: takes at most one cell from the queue and delivers it, from the cache when
     * the cache held cells before this load, else with its thumbnail fetched. Cancellation is
     * checked before taking a cell and again before the fetch.
     */
    public final void fetchNext(ConcurrentLinkedQueue<ProfileItem> queue, boolean cache, ConcurrentHashMap<String, Object> entries) {
        if (cancelled) return;
        ProfileItem item = queue.poll();
        if (item == null) return;
        if (cache) {
            ProfileItem cached = (ProfileItem) entries.get(item.key);
            if (cached != null) {
                deliver(cached);
                return;
            }
        }
        if (cancelled) return;
        Bitmap bitmap;
        try {
            bitmap = BitmapLoader.loadBitmap(null, item.source);
        } catch (IOException e) {
            if (kind == 0) ((ProfileLoadCallback2) callback).onUpdate();
            else ((ProfilePresenterCallback) callback).onLoadFailed();
            return;
        }
        if (bitmap == null) return;
        item.setBitmap(bitmap);
        entries.put(item.key, item);
        deliver(item);
    }

    private void deliver(ProfileItem item) {
        if (kind == 0) ((ProfileLoadCallback2) callback).onItemReceived(item);
        else ((ProfilePresenterCallback) callback).onItemAdded(item);
    }

    /**
     * A cell per profile of the page: it opens that profile, shows "name, age" and its thumbnail
     * is the profile's photo.
     */
    public static ArrayList<ProfileItem> toItems(ArrayList<ProfilePreview> previews) {
        ArrayList<ProfileItem> items = new ArrayList<>();
        for (ProfilePreview preview : previews) {
            ProfileItem item = new ProfileItem();
            item.publicId = preview.getPublicId();
            item.key = item.publicId;
            item.source = String.valueOf(preview.getPhotoId());
            item.caption = preview.getUserName() + ", " + preview.getAge();
            items.add(item);
        }
        return items;
    }
}
