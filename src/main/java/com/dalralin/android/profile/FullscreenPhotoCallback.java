package com.dalralin.android.profile;

import app.core.PositionCallback;
import common.ActivityTask;

/**
 * Every mode behaves the same: it queues an ActivityTask with code 9 for the given position on the
 * activity's executor. isLoaded is ignored.
 */
public final class FullscreenPhotoCallback implements PositionCallback {
    public final FullscreenPhotoActivity activity;
    public final int mode;

    public FullscreenPhotoCallback(FullscreenPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void onPosition(int poin_cou, boolean isLoaded) {
        switch (mode) {
            case 0: {
                activity.executor.execute(new Thread(new ActivityTask(activity, poin_cou, 9)));
                break;
            }

            default: {
                activity.executor.execute(new Thread(new ActivityTask(activity, poin_cou, 9)));
                break;
            }
        }
    }
}
