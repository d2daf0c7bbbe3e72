package com.dalralin.android.profile;

/**
 * Injector of FullscreenPhotoActivity, implemented by the activity component; the activity has
 * nothing to inject, so it declares no method.
 */
public interface ActivityComponent {
}
