/*
 * Retrofit definition of the server check of a Play purchase (new billing flow): product id,
 * purchase token, order id and purchase state as query parameters, with caller-supplied headers.
 */
package com.dalralin.android.purchase.data.api

import com.dalralin.android.purchase.new_way.PurchaseResponse
import com.dalralin.android.purchase.new_way.PurchaseState
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchaseRestApi {
    @POST("/Data.svc/checkAppPurchase")
    suspend fun checkAppPurchase(
        @HeaderMap headers: Map<String, String>,
        @Query("sku") sku: String,
        @Query("purchaseToken") purchaseToken: String,
        @Query("purchaseOrderId") purchaseOrderId: String,
        @Query("purchaseState") purchaseState: PurchaseState,
    ): PurchaseResponse
}
