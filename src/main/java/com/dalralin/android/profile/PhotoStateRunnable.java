/*
 * When run, sets the state of the page at the stored position to 12 on the shared pager adapter of
 * FullscreenPhotoActivity; it does nothing while that adapter is null.
 */
package com.dalralin.android.profile;

public final class PhotoStateRunnable implements Runnable {
    public final int position;

    public PhotoStateRunnable(int position) {
        this.position = position;
    }

    @Override public final void run() {
        PhotoPagerAdapter adapter = FullscreenPhotoActivity.pagerAdapter;

        if (adapter != null) {
            adapter.setState(
                    this.position,
                    12);
        }
    }
}
