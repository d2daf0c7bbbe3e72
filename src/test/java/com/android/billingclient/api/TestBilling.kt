package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject

/**
 * Test-only switch of the billing stand-in (its package-private hooks): how the next purchase
 * flows end, and which purchases are owned.
 */
object TestBilling {
    /** 0 unpaid (the stand-in's default), or Purchase.PurchaseState.PURCHASED / PENDING. */
    fun endFlowsAs(state: Int) {
        BillingClient.testPaidState = state
    }

    /** A purchase owned and not consumed, as an earlier run may have left it. */
    fun own(productId: String, state: Int) {
        val json = JSONObject()
            .put("orderId", "GPA.test-$productId")
            .put("productIds", JSONArray().put(productId))
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", if (state == Purchase.PurchaseState.PENDING) 4 else 0)
            .put("purchaseToken", "token-$productId-${System.nanoTime()}")
        BillingClient.ownedPurchases.add(Purchase(json.toString(), ""))
    }

    fun owned(): List<Purchase> = synchronized(BillingClient.ownedPurchases) { BillingClient.ownedPurchases.toList() }

    fun reset() {
        BillingClient.testPaidState = 0
        BillingClient.ownedPurchases.clear()
    }
}
