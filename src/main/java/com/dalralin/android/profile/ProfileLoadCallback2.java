package com.dalralin.android.profile;

import model.ProfileItem;
import observers.ProfileObserver;
import app.runner.ActionRunner;

/**
 * Load callbacks are invoked by the loader threads: kind 0 is the rewarded ad of the fullscreen
 * photo, 1 the profile load, 2 the "more profiles" load. onUpdate reports a failed load; kind 0
 * ignores it.
 */
public final class ProfileLoadCallback2 implements ProfileObserver {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileLoadCallback2(ProfileFragment profileFragment, int i) {
        this.kind = i;
        this.fragment = profileFragment;
    }

    private void noop() {
    }

    @Override
    public void onUpdate() {
        switch (this.kind) {
            case 0:
                return;
            default:
                ProfileFragment profileFragment = this.fragment;
                // The fragment may be detached by the time a background load reports; the report
                // is then dropped.
                if (!profileFragment.isAdded()) {
                    return;
                }
                // Hops to the UI thread before touching views.
                profileFragment.mAct.runOnUiThread(new ActionRunner(this, 22));
                return;
        }
    }

    public void onItemReceived(ProfileItem profileItem) {
        ProfileFragment profileFragment = this.fragment;
        if (!profileFragment.isAdded()) {
            return;
        }
        profileFragment.mAct.runOnUiThread(new androidx.core.content.res.a_2(21, this, profileItem));
    }

    @Override
    public void onPhotoLimitReached() {
        ProfileFragment profileFragment = this.fragment;
        if (!profileFragment.isAdded()) {
            return;
        }
        profileFragment.openFullscreenPhoto();
        // Must follow openFullscreenPhoto, which may have just incremented this counter; the
        // stored count ends at 0 either way.
        profileFragment.getApp().getPrefs().edit().putInt("fullscreenPhotoAmount", 0).apply();
    }
}
