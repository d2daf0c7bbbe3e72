/*
 * Builds an AlertDialog from the title, message and button text kept in the fragment arguments,
 * and runs the action field on a positive tap.
 */
package common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog with a title, a message and one action button; the action runs when it is tapped.
 */
public class BaseDialog extends DialogFragment {
    /**
     * The action is held only in this field, not in the arguments. When it is null, as after the
     * fragment is recreated from its arguments, a tap only dismisses the dialog.
     */
    public Runnable action;

    public static BaseDialog newInstance(String title, String message, String button, Runnable action) {
        BaseDialog dialog = new BaseDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        dialog.setArguments(args);
        dialog.action = action;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("button"), (d, which) -> {
                    if (action != null) action.run();
                })
                .create();
    }
}
