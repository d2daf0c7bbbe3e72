/*
 * Builds a ShopCoinPackage from a package and its Play Billing ProductDetails by copying the
 * formatted price, the micros amount and the currency code from the one-time purchase offer.
 */
package com.dalralin.android.feature.data.shop.mapper

import com.android.billingclient.api.ProductDetails
import com.dalralin.android.feature.data.shop.entity.ShopCoinPackage
import com.dalralin.android.model.PackageInfo

fun PackageInfo.toDomain(product: ProductDetails): ShopCoinPackage {
    // oneTimePurchaseOfferDetails is null for products without a one-time offer, so all three
    // price fields become null together.
    return ShopCoinPackage(
        packageInfo = this,
        price = product.oneTimePurchaseOfferDetails?.formattedPrice,
        priceAmountMicros = product.oneTimePurchaseOfferDetails?.priceAmountMicros,
        priceCurrencyCode = product.oneTimePurchaseOfferDetails?.priceCurrencyCode,
    )
}
