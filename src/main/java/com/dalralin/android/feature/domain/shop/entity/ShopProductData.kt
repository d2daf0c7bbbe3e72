/*
 * Immutable value that pairs shop coin packages and purchases with whether the welcome bonus is
 * available.
 */
package com.dalralin.android.feature.domain.shop.entity

import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage
import com.dalralin.android.purchase.PurchaseInfo

data class ShopProductData(
    val products: List<ShopCoinPackage>,
    val purchases: List<PurchaseInfo>,
    val isWelcomeBonusAvailable: Boolean
)
