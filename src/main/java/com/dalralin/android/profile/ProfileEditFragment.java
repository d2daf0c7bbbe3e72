/*
 * Builds an account view. It inflates the layout, wires the toolbar navigation, a button and a
 * text view to ProfileActionClickListener actions 0, 1 and 2, and shows the signed-in user's
 * email.
 */
package com.dalralin.android.profile;

import app.core.BaseFragment;
import app.core.SessionManager2;
import com.dalralin.android.UserAuth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public class ProfileEditFragment extends BaseFragment {
    /**
     * Must be assigned before onCreateView for the missing-email case to reach onBack. If it is
     * null, that case only leaves the email field as inflated.
     */
    public ProfileActions callback;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate;
        inflate = layoutInflater.inflate(2131558497, viewGroup, false);
        ((MaterialToolbar) inflate.findViewById(2131363059)).setNavigationOnClickListener(new ProfileActionClickListener(this, 0));
        TextView textView = (TextView) inflate.findViewById(2131363101);
        Button button = (Button) inflate.findViewById(2131361993);
        TextView textView2 = (TextView) inflate.findViewById(2131363145);
        button.setOnClickListener(new ProfileActionClickListener(this, 1));
        textView2.setOnClickListener(new ProfileActionClickListener(this, 2));
        // With no email the view is still wired and returned, so onBack runs while the view is
        // being created.
        if (UserAuth.get().getEmail() == null) {
            ProfileActions profileActions = this.callback;
            if (profileActions != null) {
                profileActions.onBack();
            }
        } else {
            textView.setText(UserAuth.get().getEmail());
        }
        return inflate;
    }

}
