package com.dalralin.android.profile;

import android.content.DialogInterface;

/**
 * Mirrors checkbox toggles in the dialog into profile.selectedChoices.
 */
public final class ProfileMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final ProfileEditFragment2 owner;

    public ProfileMultiChoiceListener(ProfileEditFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean checked) {
        ProfileEditFragment2 fragment = this.owner;
        // which is a dialog position mapped through keyAt, so the dialog items must follow the
        // index order of profile.choices.
        int key = fragment.profile.choices.keyAt(which);
        if (checked) {
            fragment.profile.selectedChoices.add(key);
        } else {
            fragment.profile.selectedChoices.remove(key);
        }
    }
}
