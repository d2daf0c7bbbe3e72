/*
 * Keeps a static registry of listeners per event type and hands each ProfileEvent to those
 * registered for its type. register and unregister change the shared map under the class lock.
 * notifyListeners copies the set under that lock and calls onEvent outside it, so a listener may
 * unregister during delivery without disturbing the loop.
 */
package listeners;

import com.dalralin.android.profile.ProfileFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.PhotoItem2;
import model.ProfileEvent;

/**
 * Listens, while a ProfileFragment is started, for favorite (12) and like (11) changes made on
 * another screen for the same profile, and copies them into the shown profile.
 */
public final class LifecycleListener {
    /**
     * A type's set is made on its first register and kept once it empties; a HashSet holds an
     * object once, so registering it twice adds nothing.
     */
    private static final HashMap<Integer, HashSet<LifecycleListener>> LISTENERS = new HashMap<>();

    public final Object owner;
    public final int kind;

    public LifecycleListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public static synchronized void register(LifecycleListener listener, int type) {
        HashSet<LifecycleListener> set = LISTENERS.get(type);
        if (set == null) {
            set = new HashSet<>();
            LISTENERS.put(type, set);
        }
        set.add(listener);
    }

    public static synchronized void unregister(LifecycleListener listener, int type) {
        HashSet<LifecycleListener> set = LISTENERS.get(type);
        if (set != null) set.remove(listener);
    }

    /**
     * Every listener of the event's type hears it, except the sender.
     */
    public static void notifyListeners(ProfileEvent event, LifecycleListener sender) {
        ArrayList<LifecycleListener> listeners;
        synchronized (LifecycleListener.class) {
            HashSet<LifecycleListener> set = LISTENERS.get(event.type);
            if (set == null) return;
            listeners = new ArrayList<>(set);
        }
        for (LifecycleListener listener : listeners) {
            if (listener != sender) listener.onEvent(event);
        }
    }

    public void onEvent(ProfileEvent event) {
        // The owner must be a ProfileFragment; any other owner throws ClassCastException here.
        ProfileFragment fragment = (ProfileFragment) owner;
        PhotoItem2 shown = fragment.filter;
        if (!fragment.isAdded() || shown == null || shown.id != event.profile.id) return;
        if (event.type == 12) {
            shown.favorite = event.profile.favorite;
            fragment.updateLikeIcon();
        } else {
            shown.liked = event.profile.liked;
            fragment.updateChatIcon();
        }
    }
}
