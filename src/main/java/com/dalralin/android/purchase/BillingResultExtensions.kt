/*
 * Turns a Play Billing result into either a normal return or a thrown BillingError.Billing that
 * carries a string resource describing the failure.
 */
package com.dalralin.android.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.dalralin.android.R
import com.dalralin.android.purchase.new_way.BillingError

@Throws(BillingError.Billing::class)
fun BillingResult.throwIfBillingResultIsError() {
    val code = responseCode
    // User cancellation is treated like success, so callers see no error when the user dismisses
    // the purchase flow.
    if (code == BillingClient.BillingResponseCode.OK || code == BillingClient.BillingResponseCode.USER_CANCELED) return

    // Codes not listed here, such as DEVELOPER_ERROR or ERROR, fall back to the generic
    // could_not_buy message.
    val resId = when (code) {
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> R.string.purchase_service_disconnected
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> R.string.purchase_feature_not_supported
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> R.string.purchase_service_unavailable
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> R.string.purchase_item_unavailable
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> R.string.purchase_item_already_owned
        else -> R.string.could_not_buy
    }

    throw BillingError.Billing(resId)
}
