/*
 * Supplies whole-screen ShopStateUi samples for Compose previews of the shop, with one rendering
 * per state in values. The first state fills the list with a Banner followed by six coin packages
 * of rising amount, from 100 up to 5,000 coins. The second is loading with an empty list, and the
 * third is the error state with an empty list. Items are built with persistentListOf, which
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
     * A getter, so each read rebuilds all three states. Only id "1" has no price title, and only
     * id "6" has the gradient background, pairing "SAVE 50%" with $49.99 against $99.50, about
     * half the original price. badgeTextResId is set only on ids "3" and "6", and subTitleResId
     * only on id "3", so the preview compares cards with and without those extras.
     */
    override val values: Sequence<ShopStateUi>
        get() = sequenceOf(
            ShopStateUi(
                isLoading = false,
                isError = false,
                items = persistentListOf(
                    ShopItemUi.Banner(coins = 50),
                    ShopItemUi.CoinPackageUi(
                        id = "1",
                        coins = 100,
                        price = "$1.99",
                        priceTitle = null,
                        oldPrice = "Full price",
                        isPendingVisible = false,
                        isConsumeVisible = false,
                        isGradientBackground = false,
                        style = PackageInfoStyle.DEFAULT,
                        subTitleResId = null,
                        badgeTextResId = null,
                        iconResId = R.drawable.ic_coins_0_1
                    ),
                    ShopItemUi.CoinPackageUi(
                        id = "2",
                        coins = 200,
                        price = "$3.69",
                        priceTitle = "SAVE 8%",
                        oldPrice = "$8.95",
                        isPendingVisible = false,
                        isConsumeVisible = false,
                        isGradientBackground = false,
                        style = PackageInfoStyle.DEFAULT,
                        subTitleResId = null,
                        badgeTextResId = null,
                        iconResId = R.drawable.ic_coins_0_2
                    ),
                    ShopItemUi.CoinPackageUi(
                        id = "3",
                        coins = 450,
                        price = "$7.89",
                        priceTitle = "SAVE 12%",
                        oldPrice = "$8.95",
                        isPendingVisible = false,
                        isConsumeVisible = false,
                        isGradientBackground = false,
                        style = PackageInfoStyle.DEFAULT,
                        subTitleResId = R.string.title_title,
                        badgeTextResId = R.string.purchase_mostPopular_msg,
                        iconResId = R.drawable.ic_coins_0_1
                    ),
                    ShopItemUi.CoinPackageUi(
                        id = "4",
                        coins = 1150,
                        price = "$16.99",
                        priceTitle = "SAVE 26%",
                        oldPrice = "$22.88",
                        isPendingVisible = false,
                        isConsumeVisible = false,
                        isGradientBackground = false,
                        style = PackageInfoStyle.DEFAULT,
                        subTitleResId = null,
                        badgeTextResId = null,
                        iconResId = R.drawable.ic_coins_0_3
                    ),
                    ShopItemUi.CoinPackageUi(
                        id = "5",
                        coins = 2_400,
                        price = "$29.99",
                        priceTitle = "SAVE 37%",
                        oldPrice = "$47.46",
                        isPendingVisible = false,
                        isConsumeVisible = false,
                        isGradientBackground = false,
                        style = PackageInfoStyle.DEFAULT,
                        subTitleResId = null,
                        badgeTextResId = null,
                        iconResId = R.drawable.ic_coins_0_1
                    ),
                    ShopItemUi.CoinPackageUi(
                        id = "6",
                        coins = 5_000,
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
                    )
                )
            ),
            ShopStateUi(
                isLoading = true,
                isError = false,
                items = persistentListOf()
            ),
            ShopStateUi(
                isLoading = false,
                isError = true,
                items = persistentListOf()
            )
        )
}
