/*
 * Passes a failed property save back to the owning edit fragment on its UI thread; a successful
 * save needs no action.
 */
package com.dalralin.android.profile;

import com.dalralin.android.ActionListener;

import app.runner.ActionRunner;

/**
 * Result of a property save sent by ProfileEditFragment2 (owner).
 */
public final class ProfileCallbackAdapter implements ActionListener {

    public final Object owner;

    public ProfileCallbackAdapter(Object obj) {
        owner = obj;
    }

    @Override
    public void onError(String error) {
        ProfileEditFragment2 fragment = ((ProfileEditFragment2) owner);
        // Errors that arrive after the fragment is detached are dropped. The owner cast throws if
        // the owner is not a ProfileEditFragment2.
        if (fragment.isAdded()) fragment.mAct.runOnUiThread(new ActionRunner(this, 23));
    }

    @Override
    public void onSuccess() {
    }

}
