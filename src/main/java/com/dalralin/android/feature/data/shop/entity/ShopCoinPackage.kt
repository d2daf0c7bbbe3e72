/*
 * Holds a coin package with its store price; the three price fields are null when the product has
 * no one-time offer.
 */
package com.dalralin.android.feature.data.shop.entity

import com.dalralin.android.model.PackageInfo

data class ShopCoinPackage(
    val packageInfo: PackageInfo,
    val price: String?,
    val priceAmountMicros: Long?,
    val priceCurrencyCode: String?,
)
