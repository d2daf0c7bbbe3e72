package tasks;

import com.dalralin.android.profile.PhotoLoadTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import core.IndexCallback;
import model.PhotoItem2;

/**
 * The load threads and pools of one ProfileFragment: the profile load (dataLoadTask, dataExecutor,
 * which also runs the photo loads), the "more profiles" prefetch (prefetchTask, prefetchExecutor)
 * and the cache of grid items already fetched, by key.
 */
public final class TaskHolder {
    public Thread dataLoadTask;
    public CancellableTask photoLoadTask;
    public Thread prefetchTask;
    public ExecutorService dataExecutor;
    public ExecutorService prefetchExecutor;
    public ConcurrentHashMap<String, Object> cache;

    /**
     * Loads photo index of profile; the callback hears (index, true) once the bitmap is stored.
     */
    public void loadPhoto(PhotoItem2 profile, int index, IndexCallback callback) {
        ExecutorService executor = dataExecutor;
        if (profile == null || executor == null || executor.isShutdown() || index < 0 || index >= profile.paths.length) return;
        PhotoLoadTask task = new PhotoLoadTask(profile, index, callback);
        photoLoadTask = task;
        executor.execute(task);
    }
}
