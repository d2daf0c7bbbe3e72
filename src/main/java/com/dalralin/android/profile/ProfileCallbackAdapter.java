package com.dalralin.android.profile;

import app.core.PurchaseCallback;
import app.core.ResultCallback;
import app.runner.ActionRunner;

public final class ProfileCallbackAdapter implements PurchaseCallback, ResultCallback {

    public final Object owner;

    public ProfileCallbackAdapter(Object obj) {
        owner = obj;
    }

    /**
     * owner must be a ProfileEditFragment2 even though it is typed Object. The error text is
     * dropped, and only a UI-thread task is posted.
     */
    @Override
    public void onError(String error) {
        ProfileEditFragment2 fragment = ((ProfileEditFragment2) owner);
        fragment.activity.runOnUiThread(new ActionRunner(this, 23));
    }

    @Override
    public void onSuccess() {
    }

}
