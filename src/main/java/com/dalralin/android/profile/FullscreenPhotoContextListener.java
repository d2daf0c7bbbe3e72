/*
 * Runs when the fullscreen photo activity first gets a context. The activity's injected flag is
 * set before its generated component is fetched, so later context callbacks skip the block.
 */
package com.dalralin.android.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FullscreenPhotoContextListener implements OnContextAvailableListener {
    public final Hilt_FullscreenPhotoActivity activity;

    public FullscreenPhotoContextListener(Hilt_FullscreenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_FullscreenPhotoActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            // The component is cast to ActivityComponent and the activity to
            // FullscreenPhotoActivity; a type mismatch throws here.
            ActivityComponent component = (ActivityComponent) hiltActivity.generatedComponent();
            FullscreenPhotoActivity activity = (FullscreenPhotoActivity) hiltActivity;
            component.getClass();
        }
    }
}
