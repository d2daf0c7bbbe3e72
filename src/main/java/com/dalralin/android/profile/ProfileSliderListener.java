package com.dalralin.android.profile;

/**
 * Only stores the owning fragment. This class declares no methods of its own.
 */
public final class ProfileSliderListener implements com.google.android.material.slider.b_2  {

    public final ProfileEditFragment2 owner;

    public ProfileSliderListener(ProfileEditFragment2 fragment) {
        this.owner = fragment;
    }
}
