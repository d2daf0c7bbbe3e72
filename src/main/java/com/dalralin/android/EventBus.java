package com.dalralin.android;

import com.dalralin.android.model.Event;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands events about other users to the parts of the app that listen for their type. A "message"
 * event from the server has type TYPE_MESSAGE; an event the app makes itself (new Event(profile,
 * code)) has its code as type. Listeners are called on the posting thread.
 */
public class EventBus {
    public static final int TYPE_MESSAGE = 3;

    private static final EventBus sInstance = new EventBus();

    private final ConcurrentHashMap<Integer, Set<EventOccurListener>> mListeners = new ConcurrentHashMap<>();

    public interface EventOccurListener {
        void onEvent(Event event);
    }

    public static EventBus get() {
        return sInstance;
    }

    public void addListener(EventOccurListener listener, int type) {
        mListeners.computeIfAbsent(type, t -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void removeListener(EventOccurListener listener, int type) {
        Set<EventOccurListener> set = mListeners.get(type);
        if (set != null) set.remove(listener);
    }

    /**
     * Passes the event to every listener of its type except the sender (null: all of them).
     */
    public void updateData(Event event, EventOccurListener sender) {
        int type = "message".equals(event.tag) ? TYPE_MESSAGE : event.messageType;
        Set<EventOccurListener> set = mListeners.get(type);
        if (set == null) return;
        for (EventOccurListener l : set) {
            if (l != sender) l.onEvent(event);
        }
    }
}
