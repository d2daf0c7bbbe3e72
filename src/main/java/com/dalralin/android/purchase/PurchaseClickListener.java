/*
 * Dialog button handler for a PurchaseFragment. Depending on kind, it passes either a
 * BuyCoinsAction or a RestoreCoinsAction for the stored Purchase to Rc.G_2.E, together with the
 * fragment's lifecycle scope.
 */
package com.dalralin.android.purchase;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.Purchase;

public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PurchaseFragment owner;
    public final Purchase purchase;

    public PurchaseClickListener(PurchaseFragment purchase, Purchase purchase2, int i) {
        this.kind = i;
        this.owner = purchase;
        this.purchase = purchase2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 0 selects buying; every other value, not just 1, selects restoring.
        switch (this.kind) {
            case 0:
                PurchaseFragment purchase1 = this.owner;
                // The scope comes from the fragment's lifecycle, which cancels its coroutines when
                // the fragment is destroyed.
                Rc.G_2.E(LifecycleOwnerKt.getLifecycleScope(purchase1), null, null, new BuyCoinsAction(purchase1, this.purchase, null), 3);
                break;
            default:
                PurchaseFragment purchase2 = this.owner;
                Rc.G_2.E(LifecycleOwnerKt.getLifecycleScope(purchase2), null, null, new RestoreCoinsAction(purchase2, this.purchase, null), 3);
                break;
        }
    }
}
