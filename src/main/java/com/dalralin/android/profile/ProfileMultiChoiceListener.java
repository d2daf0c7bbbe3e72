package com.dalralin.android.profile;

import android.content.DialogInterface;

/**
 * Mirrors checkbox toggles in the dialog into profile.lookingFor.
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
        // index order of profile.genders.
        int key = fragment.profile.genders.keyAt(which);
        if (checked) {
            fragment.profile.lookingFor.add(key);
        } else {
            fragment.profile.lookingFor.remove(key);
        }
    }
}
