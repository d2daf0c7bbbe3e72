/*
 * Billing events: raw purchase updates, a failure with its Throwable, or success for one product
 * id.
 */
package com.dalralin.android.purchase.new_way

import com.android.billingclient.api.Purchase

sealed interface BillingAction {
    class OnPurchasesUpdated(val purchases: List<Purchase>) : BillingAction
    class PurchaseError(val error: Throwable) : BillingAction
    class PurchaseSuccess(
        val productId: String
    ) : BillingAction
}
