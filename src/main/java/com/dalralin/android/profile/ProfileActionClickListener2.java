/*
 * Handles ProfileEditFragment2's navigation and save clicks. Action 0 goes back through the
 * fragment's callbacks, and every other action value saves the profile.
 */
package com.dalralin.android.profile;

import android.view.View;

import com.dalralin.android.CuApplication;

public final class ProfileActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final ProfileEditFragment2 owner;

    public ProfileActionClickListener2(ProfileEditFragment2 fragment, int i) {
        this.action = i;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        ProfileEditFragment2 fragment = this.owner;
        switch (this.action) {
            case 0:
                // With no callbacks set, the back click does nothing.
                if (fragment.callbacks != null) {
                    fragment.callbacks.onBack();
                    return;
                }
                return;

            case 1:
            case 2:
            default:
                // Values 1, 2 and any unknown value all save. User activity is registered first.
                CuApplication.get().registerUserAction();
                fragment.saveProfile();
                return;
        }
    }
}
