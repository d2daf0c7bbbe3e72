/*
 * Holds display data for one coin package in the shop: prices as ready-made strings, visibility
 * flags, a style, and Android resource ids for the subtitle, badge and icon.
 */
package com.dalralin.android.feature.presentation.shop

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalralin.android.model.PackageInfoStyle

data class CoinPackageUi(
    val id: String,
    val coins: Int,
    val price: String,
    val oldPrice: String?,
    val priceTitle: String?,
    val isPendingVisible: Boolean,
    val isConsumeVisible: Boolean,
    val isGradientBackground: Boolean,
    val style: PackageInfoStyle,
    @StringRes val subTitleResId: Int?,
    @StringRes val badgeTextResId: Int?,
    @DrawableRes val iconResId: Int
)
