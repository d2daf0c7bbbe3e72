package com.dalralin.android.profile;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.RangeSlider;

/**
 * Keeps an age label in step with a two-thumb range slider. For kind 0 the fragment must be a
 * ProfileEditFragment2; for any other kind it must be a filters.SearchFilterFragment, or the cast
 * throws.
 */
public final class AgeRangeSliderListener implements BaseOnChangeListener {
    public final int kind;
    public final Fragment fragment;

    public AgeRangeSliderListener(Fragment piFragment, int i) {
        kind = i;
        fragment = piFragment;
    }

    /**
     * value and fromUser are ignored, and each change rebuilds the label from both thumbs.
     */
    @Override
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        switch (kind) {
            default:
                updateAgeText((RangeSlider) slider);
                return;
            case 0:
                updateAgeText((RangeSlider) slider);
                return;
        }
    }

    public final void updateAgeText(RangeSlider slider) {
        switch (kind) {
            default:
                filters.SearchFilterFragment nfragment = (filters.SearchFilterFragment) fragment;
                // Needs at least two slider values. intValue truncates, so 24.9 is shown as 24.
                nfragment.ageRangeLabel.setText(nfragment.getString(2132018109, slider.getValues().get(0).intValue(), slider.getValues().get(1).intValue()));
                return;
            case 0:
                ProfileEditFragment2 pfragment = (ProfileEditFragment2) fragment;
                pfragment.rangeLabel.setText(pfragment.getString(2132018109, slider.getValues().get(0).intValue(), slider.getValues().get(1).intValue()));
                return;
        }

    }
}
