/*
 * Lazily created singleton that loads three review-prompt timestamps from the application's
 * SharedPreferences on first access. Later calls return the same instance without rereading the
 * preferences.
 */
package app.core;

import android.content.SharedPreferences;

import appcontext.AppContexts;

import com.dalralin.android.CuApplication;

public final class ReviewPromptState {
    public static ReviewPromptState instance;
    public CuApplication app;
    public long inAppReviewAttemptTime;
    public long notSatisfiedTime;
    public SharedPreferences prefs;
    public long satisfiedTime;

    public static ReviewPromptState getInstance() {
        if (instance == null) {
            ReviewPromptState reviewPromptState = new ReviewPromptState();
            CuApplication application = CuApplication.instance;
            // The application comes from AppContexts, and its preferences field is kept for later
            // reads and writes.
            reviewPromptState.app = AppContexts.getApplication();
            SharedPreferences preferences = reviewPromptState.app.preferences;
            reviewPromptState.prefs = preferences;
            // -1 marks a timestamp that was never stored; satisfiedTime stays -1 until that key is
            // written.
            reviewPromptState.satisfiedTime = preferences.getLong("satisfiedTime", -1L);
            reviewPromptState.notSatisfiedTime = preferences.getLong("notSatisfiedTime", -1L);
            reviewPromptState.inAppReviewAttemptTime = preferences.getLong("inAppReviewAttemptTime", -1L);
            instance = reviewPromptState;
        }
        return instance;
    }
}
