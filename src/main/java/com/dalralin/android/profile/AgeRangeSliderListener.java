/*
 * Formats the two thumb values as whole numbers into the edit fragment's range label on every
 * value change. The listener keeps no state beyond the kind and fragment set in the constructor.
 */
package com.dalralin.android.profile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.slider.RangeSlider;

/**
 * Keeps an age label in step with a two-thumb range slider. The fragment must be a
 * ProfileEditFragment2, or the cast throws.
 */
public final class AgeRangeSliderListener implements RangeSlider.OnChangeListener {
    public final int kind;
    public final Fragment fragment;

    public AgeRangeSliderListener(Fragment piFragment, int i) {
        kind = i;
        fragment = piFragment;
    }

    @Override
    public final void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        // Kind 0 and every other kind take the same path, so kind does not change what happens
        // here.
        switch (kind) {
            default:
                updateAgeText(slider);
                return;
            case 0:
                updateAgeText(slider);
                return;
        }
    }

    public final void updateAgeText(RangeSlider slider) {
        ProfileEditFragment2 pfragment = (ProfileEditFragment2) fragment;
        // The values are truncated by intValue, so thumbs at 18.7 and 35.2 show as 18 and 35.
        // getValues must hold at least two entries, or get(1) throws.
        pfragment.rangeLabel.setText(pfragment.getString(2132018109, slider.getValues().get(0).intValue(), slider.getValues().get(1).intValue()));

    }
}
