/*
 * Supplies whole-screen ShopStateUi samples for Compose previews of the shop, with one rendering
 * per state in values. The first state fills the list with a Banner followed by six coin packages
 * of rising amount, from 100 up to 5,000 coins. The second shows only progress with an empty list,
 * and the third sets hideScreen with an empty list. Items are built with persistentListOf, which
 * gives the immutable lists that the items field takes.
 */
package com.dalralin.android.feature.presentation.shop.dataprovider

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.shop.ShopItemUi
import com.dalralin.android.feature.presentation.shop.ShopStateUi
import com.dalralin.android.model.PackageInfoStyle
import kotlinx.collections.immutable.persistentListOf

/**
 * The preview tooling instantiates this through its no-argument constructor, and the order of
 * values decides which preview index shows which state.
 */
class ShopScreenPreviewDataProvider : PreviewParameterProvider<ShopStateUi> {
    /**
     * A getter, so each read rebuilds all three states. In the full list only id "1" is
     * welcome-offer eligible and has no badge, and ids "2" to "6" are popular. Only id "6" is also
     * best value, pairing "SAVE 50%" with $49.99 against $99.50, about half the original price.
     * bannerStringId is set only on ids "3" and "6", and description only on id "3", so the
     * preview compares cards with and without those extras. The Banner has a null message and a
     * null icon.
     */
    override val values: Sequence<ShopStateUi>
        get() = sequenceOf(
            ShopStateUi(
                showProgress = false,
                hideScreen = false,
                items = persistentListOf(
                    ShopItemUi.Banner(
                        message = null,
                        streakNumberShows = 50,
                        intentActionId = 1,
                        bannerIcon = null
                    ),
                    ShopItemUi.CoinPackageUi(
                        productId = "1",
                        amount = 100,
                        pricetag = "$1.99",
                        badge = null,
                        originalPriceTag = "Full price",
                        isWelcomeOfferEligible = true,
                        isPopular = false,
                        isBestValue = false,
                        style = PackageInfoStyle.DEFAULT,
                        description = null,
                        bannerStringId = null,
                        drawableResId = R.drawable.ic_coins_0_1
                    ),
                    ShopItemUi.CoinPackageUi(
                        productId = "2",
                        amount = 200,
                        pricetag = "$3.69",
                        badge = "SAVE 8%",
                        originalPriceTag = "$8.95",
                        isWelcomeOfferEligible = false,
                        isPopular = true,
                        isBestValue = false,
                        style = PackageInfoStyle.DEFAULT,
                        description = null,
                        bannerStringId = null,
                        drawableResId = R.drawable.ic_coins_0_2
                    ),
                    ShopItemUi.CoinPackageUi(
                        productId = "3",
                        amount = 450,
                        pricetag = "$7.89",
                        badge = "SAVE 12%",
                        originalPriceTag = "$8.95",
                        isWelcomeOfferEligible = false,
                        isPopular = true,
                        isBestValue = false,
                        style = PackageInfoStyle.DEFAULT,
                        description = R.string.title_title,
                        bannerStringId = R.string.purchase_mostPopular_msg,
                        drawableResId = R.drawable.ic_coins_0_1
                    ),
                    ShopItemUi.CoinPackageUi(
                        productId = "4",
                        amount = 1150,
                        pricetag = "$16.99",
                        badge = "SAVE 26%",
                        originalPriceTag = "$22.88",
                        isWelcomeOfferEligible = false,
                        isPopular = true,
                        isBestValue = false,
                        style = PackageInfoStyle.DEFAULT,
                        description = null,
                        bannerStringId = null,
                        drawableResId = R.drawable.ic_coins_0_3
                    ),
                    ShopItemUi.CoinPackageUi(
                        productId = "5",
                        amount = 2_400,
                        pricetag = "$29.99",
                        badge = "SAVE 37%",
                        originalPriceTag = "$47.46",
                        isWelcomeOfferEligible = false,
                        isPopular = true,
                        isBestValue = false,
                        style = PackageInfoStyle.DEFAULT,
                        description = null,
                        bannerStringId = null,
                        drawableResId = R.drawable.ic_coins_0_1
                    ),
                    ShopItemUi.CoinPackageUi(
                        productId = "6",
                        amount = 5_000,
                        pricetag = "$49.99",
                        badge = "SAVE 50%",
                        originalPriceTag = "$99.50",
                        isWelcomeOfferEligible = false,
                        isPopular = true,
                        isBestValue = true,
                        style = PackageInfoStyle.DEFAULT,
                        description = null,
                        bannerStringId = R.string.purchase_onePic_title,
                        drawableResId = R.drawable.ic_coins_0_5
                    )
                )
            ),
            ShopStateUi(
                showProgress = true,
                hideScreen = false,
                items = persistentListOf()
            ),
            ShopStateUi(
                showProgress = false,
                hideScreen = true,
                items = persistentListOf()
            )
        )
}
