package app.core;

import app.bridge.CallbackAdapter;

/**
 * Implemented by screens that can be shown, hidden, navigated and asked to go back.
 */
public interface NavigationHost {
    boolean goBack();

    void onHide();

    void onNavigate(CallbackAdapter callbackAdapter);

    void onShow();

    default void hideTooltip() {
    }

    default void onFragmentVisible() {
    }

    default void startOver() {
    }

    default void scrollToTop() {
    }
}
