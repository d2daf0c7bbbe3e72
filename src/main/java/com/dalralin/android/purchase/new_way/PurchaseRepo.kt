/*
 * Billing repository contract: connecting, querying purchases and product details, verifying,
 * consuming, launching the purchase flow, and exposing flows to observers. Failures come back as
 * Result values or Booleans depending on the method, so callers must check each.
 */
package com.dalralin.android.purchase.new_way

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dalralin.android.purchase.PurchaseInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("UnstableApiUsage")
interface PurchaseRepo {
    val actions: Flow<BillingAction>
    /**
     * Declared mutable, so any holder of the repository can emit into it, not only the
     * implementation.
     */
    val updatedPurchasesFlow: MutableSharedFlow<UpdatedPurchase>
    val purchasesMap: Map<String, Purchase>
    val productDetailsMap: Map<String, ProductDetails>

    suspend fun connectToBilling(): BillingClient
    suspend fun queryPurchases()
    suspend fun queryProductDetails(): Boolean
    suspend fun verifyPaymentWithRetry(purchase: Purchase): Boolean
    suspend fun consumePurchase(purchase: Purchase): Result<Unit>
    suspend fun handlePurchases(purchases: List<Purchase>): Result<Unit>
    suspend fun launchBillingFlow(activity: Activity, productId: String): Result<Unit>
    suspend fun getProducts(productIds: List<String>): Result<List<ProductDetails>>
    suspend fun getPurchases(): List<Purchase>
    fun observePurchases(): Flow<List<PurchaseInfo>>
    fun observeLastPurchaseTimeMillis(): Flow<Long>
}
