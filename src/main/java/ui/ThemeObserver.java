/*
 * Keeps a process-wide list of theme listeners, and every method holds the ThemeObserver class
 * lock while touching it. notifyThemeChanged copies the list under that lock and calls
 * onThemeChanged outside it, so a listener may add or remove itself during a notification without
 * changing the current round.
 */
package ui;

import java.util.ArrayList;

import listeners.ThemeListener;

/**
 * Registry of the screens that restyle themselves when the app theme changes.
 */
public final class ThemeObserver {
    public static final ThemeObserver INSTANCE = new ThemeObserver();

    private final ArrayList<ThemeListener> listeners = new ArrayList<>();

    public synchronized void addListener(ThemeListener listener) {
        synchronized (ThemeObserver.class) { listeners.add(listener); }
    }

    public static synchronized void removeListener(ThemeListener listener) {
        INSTANCE.listeners.remove(listener);
    }

    public void notifyThemeChanged() {
        ArrayList<ThemeListener> copy;
        synchronized (ThemeObserver.class) {
            copy = new ArrayList<>(listeners);
        }
        for (ThemeListener listener : copy) listener.onThemeChanged();
    }
}
