/*
 * Declares a stream of shop product data that callers collect for updates.
 */
package com.dalralin.android.feature.domain.shop.usecase

import com.dalralin.android.feature.domain.shop.entity.ShopProductData
import kotlinx.coroutines.flow.Flow

interface ObserveShopProductDataUseCase {

  operator fun invoke(): Flow<ShopProductData>
}
