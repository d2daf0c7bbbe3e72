package app.core;

import navigation.FragmentListenerAdapter;

/**
 * Implemented by screens that can be shown, hidden, navigated and asked to go back.
 */
public interface NavigationHost {
    boolean goBack();

    void onHide();

    void onNavigate(FragmentListenerAdapter listener);

    void onShow();

    default void hideTooltip() {
    }

    default void onFragmentVisible() {
    }

    default void startOver() {
    }

    default void scrollToTop() {
    }

    /**
     * Reloads the content after a reset elsewhere; screens with nothing to reload keep this.
     */
    default void reload() {
    }
}
