/*
 * Billing UI events: a product tap carrying its id, and a retry of failed purchase handling.
 */
package com.dalralin.android.feature.presentation.shop.billing

sealed interface ShopBillingUIEvent : ShopBillingEvent {
    class OnProductClicked(val productId: String) : ShopBillingUIEvent
    object OnPurchaseRetryClicked : ShopBillingUIEvent
}
