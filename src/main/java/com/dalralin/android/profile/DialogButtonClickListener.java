/*
 * Routes clicks in ProfileEditFragment2's row editing. Kind 0 sits on a row dialog's positive
 * button and commits the edited row. Any other kind opens the dialog for the row given by value.
 * Both paths call registerUserAction on the application before acting.
 */
package com.dalralin.android.profile;

import android.view.View;
import android.widget.Toast;

import com.dalralin.android.CuApplication;

/**
 * Kind 0 commits a row from ProfileEditFragment2's dialog. Any other kind opens a row dialog.
 * target is the ProfileEditFragment2.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The argument order differs from the field order: first the target fragment, then the row
     * index, then the kind.
     */
    public DialogButtonClickListener(Object value, int i, int i2) {
        this.kind = i2;
        this.target = value;
        this.value = i;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ProfileEditFragment2 fragment = (ProfileEditFragment2) this.target;
                CuApplication.get().registerUserAction();
                // Row 0 may not be saved blank
                if (value == 0 && fragment.pendingValue != null && fragment.pendingValue.trim().equals("")) {
                    // Returning before dismiss keeps the dialog open so the user can correct the
                    // text. A null pendingValue skips this check and commits.
                    Toast.makeText(fragment.mAct, 2132017889, 0).show();
                    return;
                } else {
                    fragment.commitRow(value);
                    // Dismiss comes after commitRow, so the dialog closes only once the row has
                    // been committed.
                    fragment.dialog.dismiss();
                    return;
                }

            default:
                ProfileEditFragment2 editFragment = (ProfileEditFragment2) this.target;
                CuApplication.get().registerUserAction();
                editFragment.showRowDialog(this.value);
                return;
        }
    }
}
