/*
 * Sends a Play Billing purchase to the server for verification and reports the outcome as a
 * Result.
 */
package com.dalralin.android.purchase.data.datasource

import com.android.billingclient.api.Purchase

interface PurchaseRemoteDataSource {
    suspend fun verifyPayment(purchase: Purchase): Result<Unit>
}
