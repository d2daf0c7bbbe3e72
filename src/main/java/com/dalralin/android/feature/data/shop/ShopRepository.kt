/*
 * Declares loading shop coin packages, with failures returned inside a Result.
 */
package com.dalralin.android.feature.data.shop

import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage

interface ShopRepository {

    suspend fun getShopProducts(): Result<List<ShopCoinPackage>>

}
