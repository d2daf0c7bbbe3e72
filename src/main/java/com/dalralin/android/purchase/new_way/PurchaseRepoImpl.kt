/*
 * Google Play Billing repository of the new billing flow (coin shop, problem-purchase worker).
 * It keeps one BillingClient, connected on demand, the product details and purchases last seen,
 * and reports purchase-flow results on actions. A purchase is credited only through
 * handlePurchases: PURCHASED items are checked with the server (with retries) and consumed only
 * after the server accepts them; pending items are left alone.
 */
package com.dalralin.android.purchase.new_way

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.dalralin.android.Balance
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.analytic.AnalyticManager
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase
import com.dalralin.android.purchase.PurchaseInfo
import com.dalralin.android.purchase.data.datasource.PurchaseLocalDataSource
import com.dalralin.android.purchase.data.datasource.PurchaseRemoteDataSource
import com.dalralin.android.purchase.mapper.toDomain
import com.dalralin.android.purchase.throwIfBillingResultIsError
import com.dalralin.android.utils.retryOnError
import com.dalralin.android.utils.runCatchingNonCancellation
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Wraps Play Billing for the coin shop. connectToBilling serializes connecting under a mutex and
 * reuses a ready client; every query and the purchase flow go through it. Purchase updates from
 * Play arrive in onPurchasesUpdated, which feeds the raw update flow, the purchases map, the
 * purchases state flow and the action flow. handlePurchases verifies each paid purchase with the
 * server and consumes it. It then drops the purchase from the map, records the time and analytics,
 * refreshes the user and the balance, and emits success. The product-details map is a cache that
 * getProducts fills and that launchBillingFlow and handlePurchases read.
 */
class PurchaseRepoImpl @Inject constructor(
    private val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    analyticManager: AnalyticManager,
    private val purchaseLocalDataSource: PurchaseLocalDataSource,
    private val updateUserUseCase: UpdateUserUseCase,
) : PurchaseRepo {

    /**
     * With no replay, actions emitted while nobody collects are lost. The 16-slot buffer lets
     * tryEmit from billing callbacks succeed without suspending until a slow collector falls 16
     * events behind; after that tryEmit drops the event.
     */
    private val _actions = MutableSharedFlow<BillingAction>(extraBufferCapacity = 16)
    override val actions: Flow<BillingAction> = _actions.asSharedFlow()
    override val updatedPurchasesFlow = MutableSharedFlow<UpdatedPurchase>(extraBufferCapacity = 16)
    /**
     * Keyed by each purchase's first product id, so a later purchase of the same product replaces
     * the earlier one. Concurrent maps, because billing callbacks and coroutines can touch them at
     * the same time.
     */
    override val purchasesMap = ConcurrentHashMap<String, Purchase>()
    override val productDetailsMap = ConcurrentHashMap<String, ProductDetails>()

    /** The owned purchases last seen, for observers (the shop marks pending packages). */
    private val purchases = MutableStateFlow<List<Purchase>>(emptyList())
    /**
     * Stops two callers from starting connections at once; the second caller waits and then finds
     * the client ready.
     */
    private val connectMutex = Mutex()

    /**
     * Pending purchases are enabled, so Play can report PENDING purchases; handlePurchases skips
     * these until they become PURCHASED.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(CuApplication.get())
        .enablePendingPurchases()
        .setListener(::onPurchasesUpdated)
        .build()

    private fun onPurchasesUpdated(result: BillingResult, updated: List<Purchase>?) {
        // The raw result goes out first, whatever its response code.
        updatedPurchasesFlow.tryEmit(UpdatedPurchase(result, updated))
        if (result.responseCode == BillingClient.BillingResponseCode.OK && updated != null) {
            // Purchases without a product id are not put in the map.
            updated.forEach { purchase -> purchase.products.firstOrNull()?.let { purchasesMap[it] = purchase } }
            purchases.value = purchasesMap.values.toList()
            _actions.tryEmit(BillingAction.OnPurchasesUpdated(updated))
        } else {
            // throwIfBillingResultIsError decides which codes are errors: those become
            // PurchaseError actions, and the rest are dropped. An OK result with a null list also
            // ends up here.
            runCatching { result.throwIfBillingResultIsError() }
                .onFailure { _actions.tryEmit(BillingAction.PurchaseError(it)) }
        }
    }

    override suspend fun connectToBilling(): BillingClient = connectMutex.withLock {
        // A ready client is returned as is; otherwise the startConnection callback resumes the
        // coroutine.
        if (billingClient.isReady) billingClient else {
            suspendCancellableCoroutine { cont ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // A continuation may be resumed only once, and it is inactive after
                        // cancellation, so late callbacks are ignored.
                        if (!cont.isActive) return
                        runCatching { billingResult.throwIfBillingResultIsError() }
                            .onSuccess { cont.resume(billingClient) }
                            .onFailure { cont.resumeWithException(it) }
                    }

                    override fun onBillingServiceDisconnected() {
                        // A disconnect before setup finishes fails the connect. A later disconnect
                        // finds the continuation already done, and the next call connects again.
                        if (cont.isActive) {
                            cont.resumeWithException(BillingError.Billing(R.string.purchase_service_disconnected))
                        }
                    }
                })
            }
        }
    }

    override suspend fun queryPurchases() {
        getPurchases()
    }

    override suspend fun queryProductDetails(): Boolean =
        getProducts(purchasesMap.keys.toList()).isSuccess

    override suspend fun verifyPaymentWithRetry(purchase: Purchase): Boolean =
        runCatchingNonCancellation {
            // Repeats the server check through retryOnError with a count of 3; getOrThrow turns a
            // failed Result into an exception so that it counts as an error.
            retryOnError(VERIFY_PURCHASE_RETRY_COUNT) {
                purchaseRemoteDataSource.verifyPayment(purchase).getOrThrow()
            }
        }.onFailure {
            Timber.e(it, "Purchase not verified")
            PurchaseAnalytics.trackVerifyPaymentError(purchase.originalJson, it)
        }.isSuccess

    override suspend fun consumePurchase(purchase: Purchase): Result<Unit> = runCatchingNonCancellation {
        val client = connectToBilling()
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // Only an OK code counts as consumed; any other code fails with the generic could-not-buy
        // message.
        suspendCancellableCoroutine<Unit> { cont ->
            client.consumeAsync(params) { result, _ ->
                if (!cont.isActive) return@consumeAsync
                if (result.responseCode == BillingClient.BillingResponseCode.OK) cont.resume(Unit)
                else cont.resumeWithException(BillingError.Billing(R.string.could_not_buy))
            }
        }
    }.onFailure {
        PurchaseAnalytics.trackConsumePurchaseError(purchase.originalJson, it)
    }

    override suspend fun handlePurchases(purchases: List<Purchase>): Result<Unit> = runCatchingNonCancellation {
        for (purchase in purchases) {
            // A pending purchase is not paid yet: no check, no consume, no credit.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // A purchase without a product id is skipped.
            val productId = purchase.products.firstOrNull() ?: continue
            // A failed check throws and ends the loop: this purchase is neither consumed nor
            // credited, and later purchases in the list wait for another call.
            if (!verifyPaymentWithRetry(purchase)) {
                throw BillingError.VerifyPurchaseErrorException(IllegalStateException("Purchase $productId not verified"))
            }
            // Consumes only after the server has accepted the purchase. A failed consume also
            // stops the loop, and the purchase stays in the map.
            consumePurchase(purchase).getOrThrow()

            // From this point the purchase counts as credited: it is removed from the map and the
            // list is republished for observers.
            purchasesMap.remove(productId)
            this.purchases.value = purchasesMap.values.toList()
            // Records the credit time, then tracks the purchase using details from the cache or
            // one fresh query; tracking is skipped if neither returns any details.
            purchaseLocalDataSource.setLastPurchaseTimeMillis(System.currentTimeMillis())
            (productDetailsMap[productId] ?: getProducts(listOf(productId)).getOrNull()?.firstOrNull())
                ?.let(PurchaseAnalytics::trackPurchase)
            // The user and the coin balance are refreshed after the credit. The suspending emit
            // then waits for buffer space, so the success action is not dropped.
            updateUserUseCase()
            Balance.getInstance().updateBalanceAsync(null)
            _actions.emit(BillingAction.PurchaseSuccess(productId))
        }
    }

    override suspend fun launchBillingFlow(activity: Activity, productId: String): Result<Unit> =
        runCatchingNonCancellation {
            // Details come from the cache, or else from one query; an empty answer fails with the
            // item-unavailable message.
            val details = productDetailsMap[productId]
                ?: getProducts(listOf(productId)).getOrThrow().firstOrNull()
                ?: throw BillingError.Billing(R.string.purchase_item_unavailable)
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
                )
                .build()
            val client = connectToBilling()
            // The flow is launched on the main thread. Its result only says whether the flow
            // started; the outcome arrives later in onPurchasesUpdated.
            withContext(Dispatchers.Main) { client.launchBillingFlow(activity, params) }
                .throwIfBillingResultIsError()
        }

    override suspend fun getProducts(productIds: List<String>): Result<List<ProductDetails>> =
        runCatchingNonCancellation {
            // An empty request returns an empty list without connecting to billing.
            if (productIds.isEmpty()) return@runCatchingNonCancellation emptyList()
            val client = connectToBilling()
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productIds.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                })
                .build()
            val details = suspendCancellableCoroutine<List<ProductDetails>> { cont ->
                client.queryProductDetailsAsync(params) { result, list ->
                    if (!cont.isActive) return@queryProductDetailsAsync
                    runCatching { result.throwIfBillingResultIsError() }
                        .onSuccess { cont.resume(list) }
                        .onFailure { cont.resumeWithException(it) }
                }
            }
            // Each answer updates the cache, so later launches and handlePurchases find the
            // details without another query.
            details.forEach { productDetailsMap[it.productId] = it }
            details
        }

    /**
     * Not wrapped in a Result: connection and query errors are thrown to the caller.
     */
    override suspend fun getPurchases(): List<Purchase> {
        val client = connectToBilling()
        val owned = suspendCancellableCoroutine<List<Purchase>> { cont ->
            client.queryPurchasesAsync(BillingClient.ProductType.INAPP) { result, list ->
                if (!cont.isActive) return@queryPurchasesAsync
                runCatching { result.throwIfBillingResultIsError() }
                    .onSuccess { cont.resume(list) }
                    .onFailure { cont.resumeWithException(it) }
            }
        }
        // The map is cleared first so products no longer owned disappear, then rebuilt from the
        // full owned list.
        purchasesMap.clear()
        owned.forEach { purchase -> purchase.products.firstOrNull()?.let { purchasesMap[it] = purchase } }
        // The state flow gets the full list, including purchases without a product id that the map
        // skips.
        purchases.value = owned
        return owned
    }

    override fun observePurchases(): Flow<List<PurchaseInfo>> =
        purchases
            .onStart { runCatchingNonCancellation { getPurchases() } }
            .map { it.toDomain() }

    override fun observeLastPurchaseTimeMillis(): Flow<Long> =
        purchaseLocalDataSource.observeLastPurchaseTimeMillis()

    private companion object {
        // The retry count passed to retryOnError when verifying a purchase.
        const val VERIFY_PURCHASE_RETRY_COUNT = 3
    }
}
