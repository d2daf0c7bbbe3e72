/*
 * Load events for a profile, implemented by ProfileLoadNotifier and by the listeners it forwards
 * to.
 */
package com.dalralin.android.profile;

public interface ProfileLoadListener {
    void onError();

    void onInterestsLoaded();

    void onPhotosLoaded();

    void onProfileLoaded();

    void onProfileReady(UserProfile userProfile);

    void onPhotoLoaded(int index, boolean isLoaded);

    void onEmpty();
}
