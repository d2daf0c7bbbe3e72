/*
 * Sends product taps to the navigation log as the product id with a prefix, and ignores all other
 * events. Each log call is launched on the IO scope so the caller is not blocked. runCatching
 * swallows any exception from the log call, so a failed report does not reach the caller.
 */
package com.dalralin.android.feature.presentation.shop.billing

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class ShopBillingAnalyticsImpl @Inject constructor(
) : ShopBillingAnalytics {

    override fun track(event: ShopBillingUIEvent) {
        when (event) {
            is ShopBillingUIEvent.OnProductClicked -> onProductClicked(event)
            else -> Unit
        }
    }

    private fun onProductClicked(event: ShopBillingUIEvent.OnProductClicked) {
        Scopes.io().launch {
            runCatching { LogApi.nav(listOf(ANALYTICS_SHOP_PREFIX + event.productId)) }
        }
    }

    private companion object {
        /**
         * Prepended to the product id, so a tap on "p1" is logged as "shop_p1".
         */
        const val ANALYTICS_SHOP_PREFIX = "shop_"
    }
}
