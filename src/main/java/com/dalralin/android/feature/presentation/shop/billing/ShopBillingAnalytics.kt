/*
 * Contract for reporting shop billing UI events to analytics.
 */
package com.dalralin.android.feature.presentation.shop.billing

interface ShopBillingAnalytics {
    fun track(event: ShopBillingUIEvent)
}
