/*
 * When invoked, shows a new PurchaseDialog over the given activity with the given bitmap and
 * attaches a DialogResultCallback that refers to both the dialog and the activity.
 */
package app.core;

import android.graphics.Bitmap;

import callbacks.DialogResultCallback;

import com.dalralin.android.MyActivity;
import com.dalralin.android.purchase.PurchaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchaseDialogAction implements Function0 {
    public final MyActivity activity;
    public final Bitmap bitmap;

    public PurchaseDialogAction(MyActivity myActivity, Bitmap bitmap) {
        this.activity = myActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke() {
        int i = MyActivity.DEFAULT_VALUE;
        MyActivity myActivity = this.activity;
        myActivity.getClass();
        // The bitmap goes through a static field set before the dialog is constructed; a later
        // invocation overwrites it.
        PurchaseDialog.pendingBitmap = this.bitmap;
        PurchaseDialog purchaseDialog = new PurchaseDialog();
        purchaseDialog.resultCallback = new DialogResultCallback(1, purchaseDialog, myActivity);
        // getTag() on a fragment not yet added returns null, so the dialog is shown without a tag.
        purchaseDialog.show(myActivity.getSupportFragmentManager(), purchaseDialog.getTag());
        return Unit.INSTANCE;
    }
}
