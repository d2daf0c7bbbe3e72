/*
 * Drives the shop's purchase flow. UI events come in through dispatchEvent and are tracked for
 * analytics, and product clicks start the billing flow through PurchaseRepo. Purchase results
 * arrive separately on purchaseRepo.actions, which is subscribed once at construction, and
 * completed purchases are verified with retries. Every outcome reaches the screen only as
 * ShopBillingAction values sent through the onAction callback. The only shared state is the list
 * of purchases that failed verification, which is kept for the retry button.
 */
package com.dalralin.android.feature.presentation.shop.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.dalralin.android.R
import com.dalralin.android.base.BaseUpdate
import com.dalralin.android.feature.presentation.shop.ShopUIEvent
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

class BillingUpdateImpl @AssistedInject constructor(
    @Assisted coroutineScope: CoroutineScope,
    @Assisted private val onAction: (ShopBillingAction) -> Unit,
    private val purchaseRepo: PurchaseRepo,
    private val shopBillingAnalytics: ShopBillingAnalytics,
) : BillingUpdate, BaseUpdate(coroutineScope) {

    /**
     * This is set only when verification fails and is cleared when a new attempt starts. Null
     * means a retry click has nothing to resend.
     */
    private var purchasesToRetry: List<Purchase>? = null

    init {
        subscribeToBillingActions()
    }

    override fun dispatchEvent(
        event: ShopUIEvent,
        activity: Activity?,
    ) {
        // Tracking runs before the branch, so a product click is tracked even when no Activity is
        // given and no billing flow starts.
        shopBillingAnalytics.track(event)
        when (event) {
            is ShopUIEvent.OnProductClicked -> onProductClicked(event, activity)
            is ShopUIEvent.OnPurchaseRetryClicked -> onPurchaseRetryClicked()
        }
    }

    private fun onProductClicked(
        event: ShopUIEvent.OnProductClicked,
        activity: Activity?
    ) {
        if (activity == null) return
        launchSafe(
            block = {
                purchaseRepo.launchBillingFlow(activity, event.productId).getOrThrow()
            },
            onError = { t ->
                Timber.e(t, "Could not buy")
                onAction(ShopBillingAction.ShowMessage(t.extractMessageResId()))
            },
        )
    }

    private fun onPurchaseRetryClicked() {
        purchasesToRetry?.also(this::handlePurchases)
    }

    private fun subscribeToBillingActions() {
        // The subscription lasts as long as this update's scope. Because onEach sits upstream of
        // flowOn, the handlers and their onAction calls run on Dispatchers.Default.
        purchaseRepo.actions
            .onEach { action ->
                when (action) {
                    is BillingAction.OnPurchasesUpdated -> onPurchasesUpdated(action)
                }
            }
            .flowOn(Dispatchers.Default)
            .launchIn(this)
    }

    private fun onPurchasesUpdated(action: BillingAction.OnPurchasesUpdated) {
        // Purchase approved (validate and handle it)
        val purchase = action.purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // Purchased items take priority: if any item is PURCHASED, pending items in the same
        // update get no dialog. Other states and an empty list produce no action.
        if (purchase.isNotEmpty()) {
            handlePurchases(purchase)
        } else {
            // Pending approval (notify user that has not been billed yet)
            val pendingPurchase = action.purchases.filter { it.purchaseState == Purchase.PurchaseState.PENDING }
            if (pendingPurchase.isNotEmpty()) onAction(ShopBillingAction.ShowMessageDialog(R.string.purchase_pendingDialog_msg))
        }
    }

    private fun handlePurchases(
        purchases: List<Purchase>,
    ) {
        // This runs on IO, with the loading dialog shown before the work and hidden after it. If
        // verification still throws after retryOnError, the same list is saved and the retry
        // dialog is shown, and a later retry click calls back into here with that list.
        launchSafe(
            dispatcher = Dispatchers.IO,
            block = {
                purchasesToRetry = null
                retryOnError(VERIFY_PURCHASE_RETRY_COUNT) {
                    purchaseRepo.handlePurchases(purchases).getOrThrow()
                }
                onAction(ShopBillingAction.ShowPurchaseSuccessDialog)
            },
            onError = { t: Throwable ->
                Timber.e(t, "Could not handle purchases")
                purchasesToRetry = purchases
                onAction(ShopBillingAction.ShowPurchaseRetryDialog)
            },
            onStart = {
                onAction(ShopBillingAction.ShowLoadingDialog)
            },
            onFinish = {
                onAction(ShopBillingAction.HideLoadingDialog)
            },
        )
    }

    private companion object {
        const val VERIFY_PURCHASE_RETRY_COUNT = 3
    }
}
