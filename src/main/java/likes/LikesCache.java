package likes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Liked state of profiles already sent this session, by profile id. Cleared when the search
 * filter changes.
 */
public final class LikesCache {
    public static final Map<Integer, Boolean> entries = new ConcurrentHashMap<>();

    private LikesCache() {
    }
}
