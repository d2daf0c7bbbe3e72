/*
 * Dismiss handler that forwards each dialog dismissal to the shared AppContexts instance.
 */
package com.dalralin.android.purchase;

import android.content.DialogInterface;

import com.dalralin.android.CuApplication;

import app.AppContexts;

public final class PurchaseDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        int requestCode = PurchaseActivity.requestCode;
        CuApplication application = CuApplication.instance;
        AppContexts.get().onDialogDismissed();
    }
}
