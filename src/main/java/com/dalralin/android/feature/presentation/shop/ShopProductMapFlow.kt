/*
 * Turns product data into a Flow of Unit. Each item updates the view model through
 * ShopProductMapCollector as the flow is collected.
 */
package com.dalralin.android.feature.presentation.shop

import com.dalralin.android.feature.domain.shop.entity.ShopProductData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Applies each upstream [ShopProductData] to the shop state and emits [Unit] downstream. */
internal class ShopProductMapFlow(
    private val upstream: Flow<ShopProductData>,
    private val model: ShopViewModel
) : Flow<Unit> {
    override suspend fun collect(
        collector: FlowCollector<Unit>
    ) {
        // Nothing is requested upstream until this flow itself is collected.
        upstream.collect(
            ShopProductMapCollector(
                collector = collector,
                model
            )
        )
    }
}
