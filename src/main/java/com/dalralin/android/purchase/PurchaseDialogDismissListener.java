/*
 * Dismiss handler that reports a dialog dismissal to the owning fragment's dialogListener. Every
 * case of the switch makes the same onDialogDismissed call, so the value of kind does not change
 * the outcome. dialogListener is read at dismiss time, not at construction, so it must be set on
 * the fragment by then.
 */
package com.dalralin.android.purchase;

import android.content.DialogInterface;

public final class PurchaseDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final PurchaseFragment owner;

    public PurchaseDialogDismissListener(PurchaseFragment purchase, int i) {
        this.kind = i;
        this.owner = purchase;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                this.owner.dialogListener.onDialogDismissed();
                break;
            case 1:
                this.owner.dialogListener.onDialogDismissed();
                break;
            case 2:
                this.owner.dialogListener.onDialogDismissed();
                break;
            case 3:
                this.owner.dialogListener.onDialogDismissed();
                break;
            default:
                this.owner.dialogListener.onDialogDismissed();
                break;
        }
    }
}
