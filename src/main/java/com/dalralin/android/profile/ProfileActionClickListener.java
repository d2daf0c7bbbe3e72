/*
 * One click handler for three profile-edit actions, chosen by mode: 0 goes back through the
 * fragment's callback, 1 opens an account dialog, and any other mode opens a delete-account
 * confirmation. Modes other than 0 act only while the session has a current profile, and they
 * refresh the application first. Each dialog's positive button passes the follow-up to
 * ProfileDialogClickListener, which takes its own mode.
 */
package com.dalralin.android.profile;

import app.core.SessionManager2;

import analytics.AnalyticsLogger;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import model.CurrentUser;

public final class ProfileActionClickListener implements View.OnClickListener {

    public final int mode;
    public final ProfileEditFragment host;

    public ProfileActionClickListener(ProfileEditFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override public final void onClick(View v) {

        ProfileEditFragment fragment = host;
        switch (mode) {
            case 0:
            {
                if (fragment.callback != null) {
                    fragment.callback.onBack();
                }
                return;
            }
            case 1:
            {
                if ((CurrentUser) SessionManager2.getInstance().profile != null) {
                    CuApplication application = fragment.getApp();
                    application.refresh();

                    // Compares the signed-in email with an address built from the app's user id,
                    // with dashes removed, the first 10 characters kept and a fixed domain
                    // appended. A userId of 1234-5678-9abc-def0 gives 123456789a. A match shows
                    // the credentials dialog, anything else the sign-out dialog. A null userId
                    // never matches.
                    boolean noObservable = (com.dalralin.android.UserAuth.get().getEmail())
                            .equals(application.userId != null ? take(application.userId.replace("-", ""), 10).concat("@mail.example") : null);

                    if (noObservable) {
                        final View view = View.inflate(fragment.getContext(), R.layout.edit_account_credentials, null);
                        final TextView emailView = view.findViewById(R.id.email_value);
                        final TextView pswView = view.findViewById(R.id.password_value);

                        // Each edit button gets a FieldEditClickListener bound to its own text
                        // view, mode 0 for email and 1 for password.
                        view.findViewById(R.id.btn_edit_email).setOnClickListener(new FieldEditClickListener(fragment, emailView, 0));
                        view.findViewById(R.id.btn_edit_password).setOnClickListener(new FieldEditClickListener(fragment, pswView, 1));
                        ((TextView) view.findViewById(R.id.email_value)).setText(com.dalralin.android.UserAuth.get().getEmail());
                        ((TextView) view.findViewById(R.id.password_value)).setText(com.dalralin.android.UserAuth.get().getPassword());

                        // Save hands off to ProfileDialogClickListener mode 2; Cancel only
                        // dismisses.
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(fragment.mAct)
                                .setView(view)
                                .setPositiveButton(R.string.btn_save, new ProfileDialogClickListener(fragment, 2))
                                .setNegativeButton(android.R.string.cancel, null);

                        int cancelColor = fragment.mAct.getResources().getColor(R.color.text_secondary);
                        // Button colors are set after show(), because getButton returns the
                        // buttons only once the dialog has been created.
                        AlertDialog dialog = builder.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.mAct.getResources().getColor(R.color.orange50));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
                    } else {
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.mAct);
                        dialogBuilder.setTitle(R.string.dlg_sign_out);
                        dialogBuilder.setMessage(R.string.dlg_sign_out_message);
                        // This dialog's positive button carries the save label but signs out
                        // through ProfileDialogClickListener mode 0.
                        AlertDialog.Builder builder = dialogBuilder
                                .setPositiveButton(R.string.btn_save, new ProfileDialogClickListener(fragment, 0))
                                .setNegativeButton(android.R.string.cancel, null);

                        int cancelColor = fragment.mAct.getResources().getColor(R.color.text_secondary);
                        AlertDialog dialog = builder.show();
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.mAct.getResources().getColor(R.color.orange50));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
                    }
                }
                return;
            }
            default:
            {
                // The click is logged before the profile check, so it counts even when no dialog
                // opens.
                AnalyticsLogger.logEvent(null, "userProfile_deleteAcc_clicked");
                if ((CurrentUser) SessionManager2.getInstance().profile != null) {
                    CuApplication.get().refresh();

                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.mAct);
                    dialogBuilder.setTitle(R.string.dlg_delete_acc);
                    dialogBuilder.setMessage(R.string.prompt_delete_acc);
                    // Confirming passes to ProfileDialogClickListener mode 1, which performs the
                    // deletion.
                    AlertDialog.Builder builder = dialogBuilder
                            .setPositiveButton(R.string.btn_delete_acc, new ProfileDialogClickListener(fragment, 1))
                            .setNegativeButton(android.R.string.cancel, null);

                    int cancelColor = fragment.mAct.getResources().getColor(R.color.text_secondary);
                    AlertDialog dialog = builder.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.mAct.getResources().getColor(R.color.orange50));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
                }
            }
        }
    }

    /**
     * The first count characters of s, or all of it when shorter.
     */
    public static String take(String s, int count) {
        // A count larger than the length returns the whole string.
        return s.substring(0, Math.min(count, s.length()));
    }
}
