/*
 * Verifies a Play Billing purchase with the backend. It maps the purchase state, then sends the
 * product, token and order id with the session cookie on the IO dispatcher. An unsuccessful
 * response becomes a failed Result.
 */
package com.dalralin.android.purchase.data.datasource

import com.android.billingclient.api.Purchase
import com.dalralin.android.NetManager
import com.dalralin.android.UserAuth
import com.dalralin.android.purchase.new_way.BillingError
import com.dalralin.android.purchase.new_way.PurchaseState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseRemoteDataSourceImpl @Inject constructor(
    private val netManager: NetManager,
) : PurchaseRemoteDataSource {

    /**
     * runCatching wraps network exceptions and the thrown VerifyPurchaseError alike, so failures
     * reach callers only as Result.failure.
     */
    override suspend fun verifyPayment(purchase: Purchase) = runCatching {
        withContext(Dispatchers.IO) {
            val headers = mapOf(
                "Connection" to "keep-alive",
                "Cookie" to UserAuth.get().getCookiesForRequest(),
            )
            // Any state other than pending or purchased, such as the library's UNSPECIFIED_STATE,
            // is sent as unspecified.
            val state = when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
                Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
                else -> PurchaseState.UNSPECIFIED_STATE
            }
            val responseDto = netManager.purchaseApi.checkAppPurchase(
                headers = headers,
                sku = purchase.products.firstOrNull() ?: "",
                purchaseToken = purchase.purchaseToken,
                purchaseOrderId = purchase.orderId ?: "",
                purchaseState = state,
            )
            if (!responseDto.success) {
                throw BillingError.VerifyPurchaseError(
                    errorCode = responseDto.errorCode ?: "",
                    errorMessage = responseDto.errorText ?: "",
                )
            }
        }
    }
}
