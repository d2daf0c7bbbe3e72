/*
 * Routes purchase reporting. Verify and consume failures are wrapped in BillingError exceptions
 * and sent to FbManager.logError, with the purchase string under the "purchase" key. Completed
 * purchases go to AnalyticManager with their product details.
 */
package com.dalralin.android.purchase.new_way

import androidx.core.os.bundleOf

import com.android.billingclient.api.ProductDetails
import com.dalralin.android.analytic.AnalyticManager
import com.dalralin.android.analytic.FbManager

object PurchaseAnalytics {
    fun trackVerifyPaymentError(purchase: String, error: Throwable) {
        FbManager.logError(
            BillingError.VerifyPurchaseErrorException(error),
            bundleOf("purchase" to purchase)
        )
    }

    fun trackConsumePurchaseError(purchase: String, error: Throwable) {
        FbManager.logError(
            BillingError.ConsumePurchaseException(error),
            bundleOf("purchase" to purchase)
        )
    }

    fun trackPurchase(product: ProductDetails) {
        AnalyticManager.registerConsumedPurchase(product)
    }
}
