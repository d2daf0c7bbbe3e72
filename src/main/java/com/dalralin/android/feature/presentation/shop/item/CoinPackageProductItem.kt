/*
 * Draws one tappable coin-package card for the shop. The card is a row with an icon, a middle
 * column and a price column on the right. The middle column holds an optional badge, the coin
 * count, an optional subtitle and a payment-check notice. The PackageInfoStyle drives most
 * choices: POPULAR and WELCOME_BONUS both count as "popular", which makes the card taller,
 * enlarges the type, adds a brand-colored border and draws a full-size image behind the row.
 * gradientBackground separately chooses a four-color gradient or a white fill. A preview sends
 * sample CoinPackageUi values through the same entry point.
 */
package com.dalralin.android.feature.presentation.shop.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.shop.CoinPackageUi
import com.dalralin.android.feature.presentation.shop.dataprovider.CoinPackageProductItemPreviewDataProvider
import com.dalralin.android.model.PackageInfoStyle
import com.dalralin.android.resource.AppTheme
import java.util.Locale

/**
 * Regular cards are 90dp tall and popular ones 130dp, so popular cards are 40dp taller.
 */
val COIN_PACKAGE_PRODUCT_ITEM_HEIGHT = 90.dp
val COIN_PACKAGE_PRODUCT_ITEM_HEIGHT_POPULAR = 130.dp
/**
 * The shadow, clip, background and border all use this one radius, so their rounded outlines match
 * exactly.
 */
val COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS = 19.dp

/**
 * The card keeps no state of its own; every visible element comes from the parameters. The parent
 * owns the pending and consume flags and decides what a tap does.
 */
@Composable
fun CoinPackageProductItem(
    @StringRes subTitleResId: Int?,
    @StringRes badgeTextResId: Int?,
    @DrawableRes iconResId: Int,
    coins: Int,
    price: String,
    oldPrice: String?,
    onClicked: () -> Unit,
    pendingVisible: Boolean,
    consumeVisible: Boolean,
    priceTitle: String?,
    gradientBackground: Boolean,
    style: PackageInfoStyle,
    modifier: Modifier = Modifier,
) {
    // Both highlighted styles share this flag, so they get the same height and type sizes. Only
    // the background image and the badge look differ between them.
    val isPopular = style == PackageInfoStyle.POPULAR || style == PackageInfoStyle.WELCOME_BONUS
    val brandColor = colorResource(R.color.brandColor)
    // The border modifier is remembered and rebuilt only when style changes. Non-highlighted
    // styles get the empty Modifier, which adds nothing to the chain.
    val borderModifier = remember(style) {
        when (style) {
            PackageInfoStyle.POPULAR, PackageInfoStyle.WELCOME_BONUS -> Modifier.border(
                border = BorderStroke(2.dp, brandColor),
                shape = RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS)
            )

            else -> Modifier
        }
    }
    // Four theme colors spread evenly from left to right when the gradient background is used.
    val gradientColors = listOf(
        AppTheme.color.hotToddy,
        AppTheme.color.sunglowEx,
        AppTheme.color.visVisEx,
        AppTheme.color.oldGold
    )
    val white = AppTheme.color.white
    // This is keyed on gradientBackground alone. The gradient brush or the white fill is built
    // again only when that flag flips.
    val backgroundModifier = remember(gradientBackground) {
        when (gradientBackground) {
            true -> Modifier.background(
                brush = Brush.horizontalGradient(gradientColors),
                shape = RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS)
            )

            false -> Modifier.background(
                white,
                shape = RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS)
            )
        }
    }

    // The order of modifiers matters. The shadow comes before the clip so that the rounded clip
    // does not cut it off. The background and border come after the clip, and the border follows
    // the background so it is painted on top. clickable comes last, so the whole card, with its
    // rounded shape, is the touch target.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(
                when (isPopular) {
                    // For example, style POPULAR gives isPopular true and a 130dp card; any other
                    // non-welcome style gives 90dp.
                    true -> COIN_PACKAGE_PRODUCT_ITEM_HEIGHT_POPULAR
                    false -> COIN_PACKAGE_PRODUCT_ITEM_HEIGHT
                }
            )
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS),
            )
            .clip(RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS))
            .then(backgroundModifier)
            .then(borderModifier)
            .clickable(onClick = onClicked),
    ) {
        // The background image is drawn first in the Box, so it sits underneath the content row.
        // FillBounds stretches it to the card's full size, whichever height applies.
        when (style) {
            PackageInfoStyle.POPULAR -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_shop_popular_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            PackageInfoStyle.WELCOME_BONUS -> {
                Image(
                    painter = painterResource(id = R.drawable.bg_welcome_bonus),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            else -> Unit
        }
        // The Row centers its content vertically within the card's fixed height. The 20dp side
        // padding and 8dp gaps reduce the usable width. On a 360dp-wide card, 40dp of padding, the
        // 56dp icon and two 8dp gaps leave 248dp for the middle and price columns.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so accessibility services skip it.
            Image(
                painterResource(id = iconResId),
                null,
                modifier = Modifier.size(56.dp)
            )
            // weight(1f) makes this column take whatever width the icon and the price column
            // leave. The Row measures the unweighted children first and gives this column the
            // remainder.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The badge appears only when a badge resource is given; without one, the coin
                // text block fills the whole column.
                if (badgeTextResId != null) {
                    val textStyle = when (isPopular) {
                        true -> AppTheme.typography.w500_14
                        false -> AppTheme.typography.w500_12
                    }
                    // Both branches return a Brush because background(brush = ...) needs one. The
                    // plain style uses a "gradient" of brandColor to itself, which gives a flat
                    // fill.
                    val background = when (style) {
                        PackageInfoStyle.WELCOME_BONUS -> Brush.linearGradient(
                            listOf(
                                AppTheme.color.purpleHeart,
                                AppTheme.color.dodgerBlue,
                            )
                        )

                        else -> Brush.horizontalGradient(
                            listOf(
                                brandColor,
                                brandColor
                            )
                        )
                    }
                    // The welcome-bonus badge uses 8dp vertical padding instead of 3dp, so its
                    // pill is noticeably taller.
                    val padding = when (style) {
                        PackageInfoStyle.WELCOME_BONUS -> 8.dp
                        else -> 3.dp
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Uppercasing with Locale.ROOT keeps the result the same whatever the
                        // device language, avoiding locale-specific letter mappings.
                        Text(
                            text = stringResource(id = badgeTextResId).uppercase(Locale.ROOT),
                            modifier = Modifier
                                .shadow(
                                    elevation = 4.dp,
                                    shape = RoundedCornerShape(16.dp),
                                    ambientColor = Color.Black,
                                    spotColor = Color.Black,
                                )
                                .background(
                                    brush = background,
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(
                                    horizontal = 10.dp,
                                    vertical = padding
                                ),
                            color = AppTheme.color.white,
                            maxLines = 1,
                            style = textStyle
                        )
                    }
                }
                // The column fills the height left below the badge and centers its lines
                // vertically, with 3dp between them. Without a badge, it is centered in the whole
                // card height.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(
                        space = 3.dp,
                        alignment = Alignment.CenterVertically,
                    ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The count is passed as a format argument to the string resource, so the text
                    // comes from the resource's template.
                    Text(
                        text = stringResource(R.string.purchase_coinsAmount_msg, coins),
                        color = AppTheme.color.mineShaft,
                        maxLines = 1,
                        style = when (isPopular) {
                            true -> AppTheme.typography.w500_24
                            false -> AppTheme.typography.w500_20
                        }
                    )
                    if (subTitleResId != null) {
                        val textColor = AppTheme.color.gray
                        val textStyle = when (isPopular) {
                            true -> AppTheme.typography.w400_14
                            false -> AppTheme.typography.w400_12
                        }
                        // BasicText is used here because it supports auto-sizing. The text starts
                        // at the style's font size and steps smaller until it fits in two lines,
                        // and is ellipsized if it still overflows. The ColorProducer is remembered
                        // per color, so recompositions reuse the same instance.
                        BasicText(
                            text = stringResource(id = subTitleResId),
                            style = textStyle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = remember(textColor) { ColorProducer { textColor } },
                            autoSize = TextAutoSize.StepBased(
                                maxFontSize = textStyle.fontSize
                            )
                        )
                    }
                    // Either flag alone is enough to show the payment-check notice; it disappears
                    // only when both are false.
                    if (pendingVisible || consumeVisible) {
                        Text(
                            text = stringResource(id = R.string.purchase_checkPayment_msg),
                            color = AppTheme.color.mineShaft,
                            style = AppTheme.typography.w400_12,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
            }
            // The price column has no weight, so its width is set by its widest text.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null title and an empty title are both hidden. After the check, priceTitle is
                // smart-cast to non-null, which allows the uppercase call.
                if (!priceTitle.isNullOrEmpty()) {
                    Text(
                        text = priceTitle.uppercase(Locale.ROOT),
                        modifier = Modifier
                            .shadow(
                                elevation = 4.dp,
                                shape = RoundedCornerShape(16.dp),
                                ambientColor = Color.Black,
                                spotColor = Color.Black,
                            )
                            .background(
                                color = AppTheme.color.white,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .border(
                                border = BorderStroke(1.dp, brandColor),
                                shape = RoundedCornerShape(16.dp),
                            )
                            .padding(
                                top = 3.dp,
                                bottom = 3.dp,
                                start = 10.dp,
                                end = 10.dp,
                            ),
                        color = brandColor,
                        maxLines = 1,
                        style = when (isPopular) {
                            true -> AppTheme.typography.w500_14
                            false -> AppTheme.typography.w500_12
                        }
                    )
                }
                // The prices are centered vertically in the space left below the optional title,
                // with 3dp between them.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(
                        space = 3.dp,
                        alignment = Alignment.CenterVertically,
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The old price appears struck through above the current price only when it is
                    // non-empty; otherwise the current price stands alone.
                    if (!oldPrice.isNullOrEmpty()) {
                        Text(
                            text = oldPrice,
                            color = AppTheme.color.gray,
                            style = when (isPopular) {
                                true -> AppTheme.typography.w400_14
                                false -> AppTheme.typography.w400_12
                            },
                            maxLines = 1,
                            textDecoration = TextDecoration.LineThrough
                        )
                    }
                    Text(
                        text = price,
                        color = AppTheme.color.mineShaft,
                        maxLines = 1,
                        style = when (isPopular) {
                            true -> AppTheme.typography.w400_25
                            false -> AppTheme.typography.w400_20
                        }
                    )
                }
            }
        }
    }
}

/**
 * The provider supplies sample CoinPackageUi values, and the preview renders one card per value.
 */
@Preview
@Composable
private fun CoinPackageProductItemPreview(
    @PreviewParameter(CoinPackageProductItemPreviewDataProvider::class)
    data: CoinPackageUi
) {
    // AppTheme must wrap the card, because the card reads its colors and typography from AppTheme.
    AppTheme {
        // The click handler is a no-op, because the preview only shows the layout.
        CoinPackageProductItem(
            subTitleResId = data.subTitleResId,
            badgeTextResId = data.badgeTextResId,
            iconResId = data.iconResId,
            coins = data.coins,
            price = data.price,
            oldPrice = data.oldPrice,
            onClicked = {},
            pendingVisible = data.isPendingVisible,
            consumeVisible = data.isConsumeVisible,
            priceTitle = data.priceTitle,
            gradientBackground = data.isGradientBackground,
            style = data.style,
        )
    }
}
