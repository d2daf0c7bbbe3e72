package app.core

import android.graphics.Bitmap

import androidx.lifecycle.withResumed

import callbacks.DialogCallback
import com.dalralin.android.MyActivity
import com.dalralin.android.purchase.PurchaseDialog

/**
 * Suspends until the activity is resumed. It then puts the bitmap in PurchaseDialog's shared
 * pending slot and shows a new dialog whose callback is bound to the activity.
 */
suspend inline fun bitmapDialogCoroutine(activity: MyActivity, bitmap: Bitmap) {
    activity.lifecycle.withResumed {
        // The pending bitmap is stored before the dialog is created and shown.
        PurchaseDialog.pendingBitmap = bitmap
        PurchaseDialog().apply {
            callback = DialogCallback(1, this, activity)
            show(activity.supportFragmentManager, tag)
        }
    }
}
