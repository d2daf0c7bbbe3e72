package com.dalralin.android.profile;

import androidx.annotation.NonNull;

import com.dalralin.android.api.UserApi;
import com.google.android.material.slider.RangeSlider;

/**
 * Saves the wanted age range once the user lets go of the slider: both ends are sent, each as its
 * own property update, and the host is asked to refresh.
 */
public final class ProfileSliderListener implements RangeSlider.OnSliderTouchListener {

    public final ProfileEditFragment2 owner;

    public ProfileSliderListener(ProfileEditFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        ProfileEditFragment2 fragment = this.owner;
        fragment.profile.lookingForMinAge = slider.getValues().get(0).intValue();
        fragment.profile.lookingForMaxAge = slider.getValues().get(1).intValue();
        UserApi.saveProfileAsync(fragment.profile.buildPropertyJson("lookingForMinAge"), fragment.listener);
        UserApi.saveProfileAsync(fragment.profile.buildPropertyJson("lookingForMaxAge"), fragment.listener);
        if (fragment.callbacks != null) fragment.callbacks.onRefresh();
    }
}
