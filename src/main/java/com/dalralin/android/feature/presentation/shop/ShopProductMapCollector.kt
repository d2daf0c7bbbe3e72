/*
 * For each product data item, rebuilds the state from products and purchases, records whether the
 * welcome bonus shows, then signals downstream.
 */
package com.dalralin.android.feature.presentation.shop

import com.dalralin.android.feature.domain.shop.entity.ShopProductData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Updates the shop state with the received product data, tracks the welcome bonus
 * and forwards [Unit] to the downstream collector.
 */
internal class ShopProductMapCollector(
    private val collector: FlowCollector<Unit>,
    private val model: ShopViewModel
) : FlowCollector<ShopProductData> {
    override suspend fun emit(
        value: ShopProductData
    ) {
        // update may rerun this lambda on a concurrent change, so map can run more than once.
        model._state.update {
            model.shopScreenCreator.map(
                it,
                value.products,
                value.purchases
            )
        }
        // Runs on every item, even when availability is unchanged.
        model.shopAnalytics.trackWelcomeBonusShown(
            value.isWelcomeBonusAvailable
        )

        return collector.emit(Unit)
    }
}
