/*
 * Converts a Play Billing purchase and its product details into the two purchase records the
 * tracker library accepts. Both converters read only the first product id of the purchase, so they
 * expect the purchase to list at least one product.
 */
package com.dalralin.android.lib

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenlavik.tracker.purchase.PurchaseInfo
import com.fenlavik.tracker.purchase.PurchaseInfoTenjin
import com.fenlavik.tracker.purchase.PurchaseType

/**
 * A product type of SUBS maps to SUBSCRIPTION, and every other product type maps to ONETIME.
 */
fun Purchase.toTrackerPurchaseInfo(productDetails: ProductDetails): PurchaseInfo {
    return PurchaseInfo(
        type = if (productDetails.productType == ProductType.SUBS) PurchaseType.SUBSCRIPTION else PurchaseType.ONETIME,
        orderId,
        products[0],
        purchaseTime,
        purchaseState,
        purchaseToken,
        isAcknowledged,
        isAutoRenewing
    )
}

/**
 * The quantity is fixed at 1. The currency and price come only from the one-time offer, so a
 * product without one, such as a subscription, yields the text "null" and a price of 0.0.
 */
fun Purchase.toTrackerPurchaseInfoTenjin(productDetails: ProductDetails): PurchaseInfoTenjin {
    //price is passed in micro currency units
    return PurchaseInfoTenjin(
        products[0],
        productDetails.oneTimePurchaseOfferDetails ?.priceCurrencyCode ?: "null",
        1,
        productDetails.oneTimePurchaseOfferDetails ?.priceAmountMicros?.toDouble() ?: 0.0,
        originalJson,
        signature
    )
}
