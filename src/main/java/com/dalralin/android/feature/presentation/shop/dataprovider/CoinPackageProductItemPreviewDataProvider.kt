/*
 * Supplies five sample coin-package items for Compose previews that take a CoinPackageUi
 * parameter, and the preview tooling draws one rendering per element of values. The samples vary
 * the style, whether a price title, old price, subtitle or badge is present, and the gradient
 * background, so the item can be checked across these combinations at once.
 */
package com.dalralin.android.feature.presentation.shop.dataprovider

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.shop.CoinPackageUi
import com.dalralin.android.model.PackageInfoStyle

/**
 * Must keep a public no-argument constructor, since the preview tooling creates the provider
 * itself from its class.
 */
class CoinPackageProductItemPreviewDataProvider : PreviewParameterProvider<CoinPackageUi> {

    /**
     * Declared with a getter, so every read builds a fresh sequence and fresh items. Id "2" has
     * priceTitle, oldPrice and badgeTextResId all null as the bare case. Id "1" uses free-text
     * prices such as "1000 $" and "Full price" instead of a currency format.
     */
    override val values: Sequence<CoinPackageUi>
        get() = sequenceOf(
            CoinPackageUi(
                id = "10",
                coins = 200,
                price = "$1.99",
                priceTitle = "SAVE 50%",
                oldPrice = "$3.99",
                isPendingVisible = false,
                isConsumeVisible = false,
                isGradientBackground = false,
                style = PackageInfoStyle.WELCOME_BONUS,
                subTitleResId = R.string.purchase_one_time_limited_offer,
                badgeTextResId = R.string.purchase_welcome_bonus_badge,
                iconResId = R.drawable.ic_coins_0_2
            ),
            CoinPackageUi(
                id = "1",
                coins = 1150,
                price = "1000 $",
                priceTitle = "SAVE 8%",
                oldPrice = "Full price",
                isPendingVisible = false,
                isConsumeVisible = false,
                isGradientBackground = false,
                style = PackageInfoStyle.POPULAR,
                subTitleResId = R.string.main_noConnection_error,
                badgeTextResId = R.string.purchase_onePic_title,
                iconResId = R.drawable.ic_coins_0_1
            ),
            CoinPackageUi(
                id = "2",
                coins = 1150,
                price = "1000 $",
                priceTitle = null,
                oldPrice = null,
                isPendingVisible = false,
                isConsumeVisible = false,
                isGradientBackground = false,
                style = PackageInfoStyle.DEFAULT,
                subTitleResId = R.string.title_title,
                badgeTextResId = null,
                iconResId = R.drawable.ic_coins_0_1
            ),
            CoinPackageUi(
                id = "3",
                coins = 5000,
                price = "$49.99",
                priceTitle = "SAVE 50%",
                oldPrice = "$99.50",
                isPendingVisible = false,
                isConsumeVisible = false,
                isGradientBackground = true,
                style = PackageInfoStyle.DEFAULT,
                subTitleResId = null,
                badgeTextResId = R.string.purchase_onePic_title,
                iconResId = R.drawable.ic_coins_0_5
            ),
            CoinPackageUi(
                id = "4",
                coins = 5000,
                price = "$49.99",
                priceTitle = "SAVE 50%",
                oldPrice = "$99.50",
                isPendingVisible = false,
                isConsumeVisible = false,
                isGradientBackground = true,
                style = PackageInfoStyle.DEFAULT,
                subTitleResId = null,
                badgeTextResId = R.string.purchase_onePic_title,
                iconResId = R.drawable.ic_coins_0_5
            ),
        )
}
