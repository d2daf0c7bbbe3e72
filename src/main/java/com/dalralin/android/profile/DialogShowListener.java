/*
 * Once the dialog is shown, replaces the positive button's click handling with
 * DialogButtonClickListener kind 0. That listener then decides whether the row is committed and
 * the dialog closed.
 */
package com.dalralin.android.profile;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ProfileEditFragment2 owner;
    public final int index;

    public DialogShowListener(ProfileEditFragment2 fragment, int i) {
        this.owner = fragment;
        this.index = i;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ProfileEditFragment2 fragment = this.owner;
        // -1 is DialogInterface.BUTTON_POSITIVE. The button can be looked up only after the dialog
        // is shown, which is why this runs in onShow.
        fragment.dialog.getButton(-1).setOnClickListener(new DialogButtonClickListener(fragment, this.index, 0));
    }
}
