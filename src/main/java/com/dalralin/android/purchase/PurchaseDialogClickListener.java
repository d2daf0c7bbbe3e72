/*
 * Dialog button handler that finishes the owning fragment's activity. Kinds 0 and 1 just finish
 * it, while any other kind first sets the result to -1, the value of Activity.RESULT_OK.
 */
package com.dalralin.android.purchase;

import android.content.DialogInterface;

public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PurchaseFragment owner;

    public PurchaseDialogClickListener(PurchaseFragment purchase, int i) {
        this.kind = i;
        this.owner = purchase;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                this.owner.getMyActivity().finish();
                break;
            case 1:
                this.owner.getMyActivity().finish();
                break;
            default:
                // setResult has to come before finish, because the result is read when the
                // activity finishes.
                this.owner.getMyActivity().setResult(-1);
                this.owner.getMyActivity().finish();
                break;
        }
    }
}
