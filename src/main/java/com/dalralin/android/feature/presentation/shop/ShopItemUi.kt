/*
 * Models the rows a shop list can show: one coin banner and coin package entries. Each row carries
 * a string id alongside the values needed to draw it.
 */
package com.dalralin.android.feature.presentation.shop

import com.dalralin.android.model.PackageInfoStyle

interface ShopItemUi {
    val id: String

    /**
     * The id defaults to a fixed value, so a banner can be built from its coin count alone.
     */
    data class Banner(
        override val id: String = "Banner",
        val coins: Int,
    ) : ShopItemUi

    data class CoinPackageUi(
        override val id: String,
        val coins: Int,
        val price: String,
        val oldPrice: String?,
        val priceTitle: String?,
        val isPendingVisible: Boolean,
        val isConsumeVisible: Boolean,
        val isGradientBackground: Boolean,
        val style: PackageInfoStyle,
        val subTitleResId: Int?,
        val badgeTextResId: Int?,
        val iconResId: Int,
    ) : ShopItemUi
}
