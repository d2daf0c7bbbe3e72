package common;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Screens register a listener here while they exist; {@link #notifyListeners()} runs each one,
 * for instance after the ads/purchase state changed.
 */
public final class ListenerRegistry {
    private static final CopyOnWriteArraySet<Runnable> listeners = new CopyOnWriteArraySet<>();

    private ListenerRegistry() {
    }

    public static void register(Runnable listener) {
        listeners.add(listener);
    }

    public static void unregister(Runnable listener) {
        listeners.remove(listener);
    }

    public static void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
