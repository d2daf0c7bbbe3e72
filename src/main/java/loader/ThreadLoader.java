package loader;

import com.dalralin.android.api.UserApi;
import com.dalralin.android.profile.PhotoLoadTask2;
import com.dalralin.android.profile.ProfileDataLoadTask;
import com.dalralin.android.profile.ProfileLoadListener;
import com.dalralin.android.profile.ProfileLoadNotifier;
import com.dalralin.android.profile.UserProfile;


import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

import tasks.CancellableTask;

/**
 * Loads the signed-in user's profile and its parts (options, photos, interests, photo bitmaps) on
 * background threads for the own-profile screen and the editor, which share one instance. Every
 * result goes through notifier to the registered listeners. It also runs the "more profiles"
 * prefetch of the own-profile screen (thread, executor, cache).
 */
public final class ThreadLoader {
    public final int kind;
    public final ConcurrentLinkedQueue<ProfileLoadListener> listeners = new ConcurrentLinkedQueue<>();
    public final ProfileLoadNotifier notifier = new ProfileLoadNotifier(this, 0);
    public volatile UserProfile pendingProfile;
    public volatile ExecutorService executor;
    public volatile Thread thread;
    public final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    private final ArrayList<CancellableTask> tasks = new ArrayList<>();

    public ThreadLoader(int kind) {
        this.kind = kind;
    }

    /**
     * GET getUserSettingsEditData (the editable fields); listeners hear onProfileReady with the
     * parsed profile, or onError.
     */
    public void loadProfile() {
        start(new CancellableTask() {
            @Override
            public void run() {
                try {
                    UserProfile profile = new UserProfile(UserApi.getUserSettingsEditDataSync());
                    if (!cancelled) notifier.onProfileReady(profile);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    if (!cancelled) notifier.onError();
                }
            }
        });
    }

    public void loadOptions(UserProfile profile) {
        start(new ProfileDataLoadTask(this, profile, 0));
    }

    public void loadPhotos(UserProfile profile) {
        start(new ProfileDataLoadTask(this, profile, 1));
    }

    public void loadInterests(UserProfile profile) {
        start(new ProfileDataLoadTask(this, profile, 2));
    }

    public void loadPhoto(long userId, UserProfile profile, int index) {
        ExecutorService executor = this.executor;
        if (profile == null || executor == null || executor.isShutdown()) return;
        PhotoLoadTask2 task = new PhotoLoadTask2(this, profile, index, userId);
        synchronized (this) {
            tasks.add(task);
        }
        executor.execute(task);
    }

    private synchronized void start(CancellableTask task) {
        tasks.add(task);
        task.start();
    }

    /**
     * Running loads deliver nothing more, and the pool takes no new work.
     */
    public synchronized void stop() {
        for (CancellableTask task : tasks) task.cancelled = true;
        tasks.clear();
        if (thread instanceof CancellableTask) ((CancellableTask) thread).cancelled = true;
        if (executor != null) executor.shutdown();
    }

    public void clear() {
        stop();
        cache.clear();
        pendingProfile = null;
    }
}
