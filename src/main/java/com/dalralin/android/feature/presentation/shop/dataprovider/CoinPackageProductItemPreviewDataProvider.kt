/*
 * Supplies five sample coin-package items for Compose previews that take a
 * ShopItemUi.CoinPackageUi parameter, and the preview tooling draws one rendering per element of
 * values. The samples vary the style, whether a badge, original price, description or banner is
 * present, and the welcome-offer and best-value flags, so the item can be checked across these
 * combinations at once.
 */
package com.dalralin.android.feature.presentation.shop.dataprovider

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.shop.ShopItemUi
import com.dalralin.android.model.PackageInfoStyle

/**
 * Must keep a public no-argument constructor, since the preview tooling creates the provider
 * itself from its class.
 */
class CoinPackageProductItemPreviewDataProvider : PreviewParameterProvider<ShopItemUi.CoinPackageUi> {

    /**
     * Declared with a getter, so every read builds a fresh sequence and fresh items. The samples
     * with ids "3" and "4" match except for isWelcomeOfferEligible, so that flag's effect shows on
     * its own. Id "2" has badge, originalPriceTag and bannerStringId all null as the bare case. Id
     * "1" uses free-text prices such as "1000 $" and "Full price" instead of a currency format.
     */
    override val values: Sequence<ShopItemUi.CoinPackageUi>
        get() = sequenceOf(
            ShopItemUi.CoinPackageUi(
                productId = "10",
                amount = 200,
                pricetag = "$1.99",
                badge = "SAVE 50%",
                originalPriceTag = "$3.99",
                isWelcomeOfferEligible = false,
                isPopular = false,
                isBestValue = false,
                style = PackageInfoStyle.WELCOME_BONUS,
                description = R.string.purchase_one_time_limited_offer,
                bannerStringId = R.string.purchase_welcome_bonus_badge,
                drawableResId = R.drawable.ic_coins_0_2
            ),
            ShopItemUi.CoinPackageUi(
                productId = "1",
                amount = 1150,
                pricetag = "1000 $",
                badge = "SAVE 8%",
                originalPriceTag = "Full price",
                isWelcomeOfferEligible = false,
                isPopular = false,
                isBestValue = false,
                style = PackageInfoStyle.POPULAR,
                description = R.string.main_noConnection_error,
                bannerStringId = R.string.purchase_onePic_title,
                drawableResId = R.drawable.ic_coins_0_1
            ),
            ShopItemUi.CoinPackageUi(
                productId = "2",
                amount = 1150,
                pricetag = "1000 $",
                badge = null,
                originalPriceTag = null,
                isWelcomeOfferEligible = false,
                isPopular = false,
                isBestValue = false,
                style = PackageInfoStyle.DEFAULT,
                description = R.string.title_title,
                bannerStringId = null,
                drawableResId = R.drawable.ic_coins_0_1
            ),
            ShopItemUi.CoinPackageUi(
                productId = "3",
                amount = 5000,
                pricetag = "$49.99",
                badge = "SAVE 50%",
                originalPriceTag = "$99.50",
                isWelcomeOfferEligible = false,
                isPopular = false,
                isBestValue = true,
                style = PackageInfoStyle.DEFAULT,
                description = null,
                bannerStringId = R.string.purchase_onePic_title,
                drawableResId = R.drawable.ic_coins_0_5
            ),
            ShopItemUi.CoinPackageUi(
                productId = "4",
                amount = 5000,
                pricetag = "$49.99",
                badge = "SAVE 50%",
                originalPriceTag = "$99.50",
                isWelcomeOfferEligible = true,
                isPopular = false,
                isBestValue = true,
                style = PackageInfoStyle.DEFAULT,
                description = null,
                bannerStringId = R.string.purchase_onePic_title,
                drawableResId = R.drawable.ic_coins_0_5
            ),
        )
}
