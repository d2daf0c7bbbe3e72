/*
 * Drives the shop purchase flow. It starts billing for tapped products, listens to the purchase
 * repository's action stream, and turns completed purchases into verification work. Progress and
 * results reach the screen as ShopBillingAction callbacks. The subscription begins in the
 * constructor, so updates are observed for as long as the supplied scope lives. Purchases that
 * fail verification are kept in one field so that a retry tap resubmits exactly that batch.
 */
package com.dalralin.android.feature.presentation.shop.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.dalralin.android.R
import com.dalralin.android.base.BaseUpdate
import com.dalralin.android.purchase.extractMessageResId
import com.dalralin.android.purchase.new_way.BillingAction
import com.dalralin.android.purchase.new_way.PurchaseRepo
import com.dalralin.android.utils.launchSafe
import com.dalralin.android.utils.retryOnError
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class ShopBillingUpdateImpl @AssistedInject constructor(
    @Assisted
    coroutineScope: CoroutineScope,
    @Assisted
    private val onAction: (ShopBillingAction) -> Unit,
    private val purchaseRepo: PurchaseRepo,
    private val shopBillingAnalytics: ShopBillingAnalytics,
) : BaseUpdate(coroutineScope), ShopBillingUpdate {

    /**
     * Last batch whose handling failed. It is null when nothing is waiting, and a retry tap then
     * does nothing.
     */
    private var purchasesToRetry: List<Purchase>? = null

    init {
        subscribeToBillingActions()
    }

    override fun dispatchEvent(event: ShopBillingUIEvent, activity: Activity?) {
        // Analytics records every event before it is handled, including taps that are later
        // dropped for lack of an Activity.
        shopBillingAnalytics.track(event)
        when (event) {
            is ShopBillingUIEvent.OnProductClicked -> onProductClicked(event, activity)
            is ShopBillingUIEvent.OnPurchaseRetryClicked -> onPurchaseRetryClicked()
        }
    }

    private fun onProductClicked(event: ShopBillingUIEvent.OnProductClicked, activity: Activity?) {
        // The billing flow needs an Activity, so without one the tap is dropped without any
        // message.
        activity ?: return

        // getOrThrow turns a failed Result into an exception, and onError maps that exception to a
        // message resource for the screen.
        launchSafe(
            body = { purchaseRepo.launchBillingFlow(activity, event.productId).getOrThrow() },
            handleError = { e ->
                Timber.e(e, "Could not buy")
                onAction(ShopBillingAction.ShowMessage(e.extractMessageResId()))
            },
        )
    }

    private fun onPurchaseRetryClicked() {
        purchasesToRetry?.let(::handlePurchases)
    }

    private fun subscribeToBillingActions() {
        purchaseRepo.actions.onEach { action ->
            when (action) {
                is BillingAction.OnPurchasesUpdated -> onPurchasesUpdated(action)
                else -> Unit
            }
        }.flowOn(Dispatchers.Default).launchIn(this)
    }

    private fun onPurchasesUpdated(action: BillingAction.OnPurchasesUpdated) {
        // Completed purchases take priority over pending ones. For example, if an update has one
        // PURCHASED and one PENDING purchase, only the purchased one is handled and no pending
        // dialog appears.
        val processablePurchases = action.purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (processablePurchases.isNotEmpty()) {
            handlePurchases(processablePurchases)
        } else {
            val pendingPurchases = action.purchases.filter { it.purchaseState == Purchase.PurchaseState.PENDING }
            if (pendingPurchases.isNotEmpty()) {
                onAction(ShopBillingAction.ShowMessageDialog(R.string.purchase_pendingDialog_msg))
            }
        }
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        // Runs on IO. The loading dialog is requested in start and hidden in finish.
        launchSafe(
            coroutineContext = Dispatchers.IO,
            handleError = { e ->
                Timber.e(e, "Could not handle purchases")
                purchasesToRetry = purchases
                onAction(ShopBillingAction.ShowPurchaseRetryDialog)
            },
            start = { onAction(ShopBillingAction.ShowLoadingDialog) },
            finish = { onAction(ShopBillingAction.HideLoadingDialog) },
            body = {
                purchasesToRetry = null
                retryOnError(
                    numOfRetries = VERIFY_PURCHASE_RETRY_COUNT,
                    block = { purchaseRepo.handlePurchases(purchases).getOrThrow() },
                )
                onAction(ShopBillingAction.ShowPurchaseSuccessDialog)
            },
        )
    }

    private companion object {
        const val VERIFY_PURCHASE_RETRY_COUNT = 3
    }
}
