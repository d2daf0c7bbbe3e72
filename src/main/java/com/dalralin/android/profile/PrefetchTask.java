package com.dalralin.android.profile;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import api.ApiClient;
import model.ProfileQuery;
import prefetch.ProfilePrefetcher;
import presenter.PresenterPrefetcher;
import tasks.CancellableTask;
import app.task.CallbackTask;

/**
 * Kind 0 needs a ProfilePrefetcher owner and a ProfileLoadCallback2. Any other kind needs a
 * PresenterPrefetcher and a ProfilePresenterCallback. A mismatched pair throws ClassCastException.
 */
public final class PrefetchTask extends CancellableTask {

    public final int kind;
    public final Object owner;
    public final ProfileQuery request;
    public final Object callback;

    public PrefetchTask(Object owner, ProfileQuery request, Object callback, int kind) {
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
                    cacheList = new ConcurrentLinkedQueue<>(ApiClient.fetchPage(16, 0, request));
                } catch (IOException e) {
                    ((ProfileLoadCallback2) callback).onLoadFailed();
                    e.printStackTrace();
                    return;
                }
                if (cancelled) return;

                // Read once, before any worker runs.
                boolean cacheIsPresent = ((ConcurrentHashMap) ((ProfilePrefetcher) owner).cache).size() > 0;

                // The executor only ever calls this Thread's run(), never start(). All workers
                // drain the same thread-safe queue.
                Thread thread = new Thread(new CallbackTask(this, cacheList, cacheIsPresent, (ProfileLoadCallback2) callback, 11));

                ExecutorService executorService = (ExecutorService) ((ProfilePrefetcher) owner).executor;
                // With no executor, or one already shut down, nothing runs and the callback gets
                // no signal. A rejection mid-loop stops further submissions, but the ones already
                // queued still run.
                if (executorService != null && !executorService.isShutdown()) {
                    // the same worker is submitted 16 times
                    for (int i = 0; i < 16; i++) {
                        try {
                            ((ExecutorService) ((ProfilePrefetcher) owner).executor).execute(thread);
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
                    cacheList = new ConcurrentLinkedQueue<>(ApiClient.fetchPage(16, 0, request));
                } catch (IOException e) {
                    ((ProfilePresenterCallback) callback).onLoadFailed();
                    e.printStackTrace();
                    return;
                }
                if (cancelled) return;

                boolean cacheIsPresent = ((ConcurrentHashMap) ((PresenterPrefetcher) owner).cache).size() > 0;

                // Mirrors kind 0 with the presenter owner and callback, and passes 12 to
                // CallbackTask where kind 0 passes 11.
                Thread thread = new Thread(new CallbackTask(this, cacheList, cacheIsPresent, (ProfilePresenterCallback) callback, 12));

                ExecutorService executorService = (ExecutorService) ((PresenterPrefetcher) owner).executor;
                if (executorService != null && !executorService.isShutdown()) {
                    for (int i = 0; i < 16; i++) {
                        try {
                            ((ExecutorService) ((PresenterPrefetcher) owner).executor).execute(thread);
                        } catch (RejectedExecutionException e) {
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
