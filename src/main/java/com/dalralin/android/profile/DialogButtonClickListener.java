package com.dalralin.android.profile;

import android.view.View;
import android.widget.Toast;

import com.dalralin.android.CuApplication;

import io.bidmachine.media3.ui.PlayerControlView;

import playback.PlayerOptionAdapter;
import util.AppHelper;

/**
 * Kind 0 commits a row from ProfileEditFragment2's dialog. Kind 1 opens a row dialog. Any other
 * kind picks an option from a PlayerOptionAdapter. The type of target must match kind.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int value;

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
                CuApplication application = CuApplication.instance;
                AppHelper.getInstance().onUserAction();
                // Row 0 may not be saved blank
                if (value == 0 && fragment.pendingValue != null && fragment.pendingValue.trim().equals("")) {
                    Toast.makeText(fragment.activity, 2132017889, 0).show();
                    // The dialog stays open when the check fails, so the value can be corrected.
                    return;
                } else {
                    fragment.commitRow(value);
                    fragment.dialog.dismiss();
                    return;
                }

            case 1:
                ProfileEditFragment2 editFragment = (ProfileEditFragment2) this.target;
                CuApplication application2 = CuApplication.instance;
                AppHelper.getInstance().onUserAction();
                editFragment.showRowDialog(this.value);
                return;

            default:
                PlayerOptionAdapter adapter = (PlayerOptionAdapter) this.target;
                int i = adapter.selectedIndex;
                PlayerControlView playerControlView = adapter.playerControlView;
                // Picking the option that is already selected only dismisses the dialog.
                if (value != i) {
                    PlayerControlView.a(playerControlView, adapter.options[value]);
                }
                adapter.playerControlView.k.dismiss();
                return;
        }
    }
}
