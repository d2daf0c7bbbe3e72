/*
 * Copies the edit text into the fragment's pendingValue on each change, with no delay or trimming.
 * The other two callbacks do nothing.
 */
package com.dalralin.android.profile;

import android.text.Editable;
import android.text.TextWatcher;

public final class ProfileSearchWatcher implements TextWatcher {

    public final ProfileEditFragment2 owner;

    public ProfileSearchWatcher(ProfileEditFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The full current text replaces pendingValue, not just the changed range that the int
        // arguments describe.
        String s = charsequence.toString();
        this.owner.pendingValue = s;
    }
}
