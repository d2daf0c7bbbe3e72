/*
 * Copies the text of a ProfileEditFragment TextView to the system clipboard when clicked. The
 * action value picks which clip label and confirmation message are used.
 */
package com.dalralin.android.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class FieldEditClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileEditFragment owner;
    public final TextView input;

    /**
     * The TextView is kept, not its text, so the copy reflects whatever the view shows at click
     * time.
     */
    public FieldEditClickListener(ProfileEditFragment fragment, TextView editText, int i) {
        this.action = i;
        this.owner = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(View v) {
        // Copies the shown text to the clipboard and confirms with a toast
        switch (this.action) {
            // Action 0 uses the first label and message pair. Any other action value falls through
            // to the second pair.
            case 0:
                ProfileEditFragment profileEditFragment = this.owner;
                String obj = this.input.getText().toString();
                copy(profileEditFragment.requireContext(), obj, profileEditFragment.getString(2132017573));
                // The toast uses the application context from getApp, while the clipboard lookup
                // uses requireContext, which throws if the fragment is not attached.
                Toast.makeText(profileEditFragment.getApp(), 2132017572, 0).show();
                return;
            default:
                ProfileEditFragment profileEditFragment2 = this.owner;
                String obj2 = this.input.getText().toString();
                copy(profileEditFragment2.requireContext(), obj2, profileEditFragment2.getString(2132017575));
                Toast.makeText(profileEditFragment2.getApp(), 2132017574, 0).show();
                return;
        }
    }

    /**
     * Puts text on the clipboard under label.
     */
    public static void copy(Context context, String text, String label) {
        // setPrimaryClip replaces whatever the clipboard held. The label is the clip's description
        // and is not part of the copied text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
