package com.dalralin.android.profile;

import core.IndexCallback;

/**
 * Every mode behaves the same: it queues, on the activity's executor, the step that shows the
 * photo handed in for the given position as loaded. isLoaded is ignored.
 */
public final class FullscreenPhotoCallback implements IndexCallback {
    public final FullscreenPhotoActivity activity;
    public final int mode;

    public FullscreenPhotoCallback(FullscreenPhotoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void onResult(int poin_cou, boolean isLoaded) {
        switch (mode) {
            case 0: {
                activity.executor.execute(() -> activity.runOnUiThread(() -> showPhoto(poin_cou)));
                break;
            }

            default: {
                activity.executor.execute(() -> activity.runOnUiThread(() -> showPhoto(poin_cou)));
                break;
            }
        }
    }

    public final void showPhoto(int position) {
        PhotoPagerAdapter adapter = FullscreenPhotoActivity.pagerAdapter;
        if (adapter != null && FullscreenPhotoActivity.photos != null && position < FullscreenPhotoActivity.photos.size()) {
            adapter.setBitmap(FullscreenPhotoActivity.photos.get(position).bitmap, position);
        }
    }
}
