/*
 * Draws a shop banner card that shows a coin count, a white rounded button and a small "free"
 * badge overlapping the card's top right corner. An outer Box stacks two layers. The first is a
 * gradient card pushed down by 13dp. The second is a badge aligned to the top end, drawn after the
 * card so it sits on top. The coin count goes into the description string, and the click callback
 * goes straight to the button.
 */
package com.dalralin.android.feature.presentation.shop.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dalralin.android.R
import com.dalralin.android.resource.AppTheme

@Composable
fun CoinBannerItem(
    coins: Int,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Brush.linearGradient with no offsets runs these two colors diagonally across the whole card
    // background.
    val gradientColor = listOf(
        AppTheme.color.bittersweet,
        AppTheme.color.razzmatazz
    )

    // The card's 13dp top padding is half the badge's 26dp height. The badge therefore sits half
    // above the card and half over it. The caller's modifier applies only to this outer Box, with
    // full width always added.
    Box(modifier = modifier.fillMaxWidth()) {
        // Gradient box
        Row(
            modifier = Modifier
                .padding(top = 13.dp)
                .fillMaxWidth()
                .height(122.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS)
                )
                .background(
                    brush = Brush.linearGradient(gradientColor),
                    shape = RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS)
                )
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Within the card, the shadow and background share the same rounded shape, so the
            // shadow follows the corners. The horizontal padding comes after the background, so
            // the gradient fills the full width while the image and text are inset by 12dp.
            Image(
                painter = painterResource(R.drawable.ic_coins_shop_banner),
                contentDescription = null,
                modifier = Modifier.size(67.dp, 75.dp)
            )

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The title is uppercased at runtime and limited to one line, so a long
                // translation is cut off rather than growing the 122dp card.
                Text(
                    text = stringResource(R.string.shop_banner_title).uppercase(),
                    style = AppTheme.typography.w500_18,
                    color = AppTheme.color.white,
                    maxLines = 1,
                )
                // The coin count is formatted into the string resource's placeholder, for example
                // 10 in the preview. The text may wrap to two lines.
                Text(
                    text = stringResource(R.string.shop_banner_description, coins),
                    style = AppTheme.typography.w400_12,
                    color = AppTheme.color.white,
                    maxLines = 2,
                )
                // A 60dp corner radius on a 32dp tall button is more than half its height, so both
                // ends come out fully round.
                Button(
                    modifier = Modifier.height(32.dp),
                    onClick = onClicked,
                    shape = RoundedCornerShape(60.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White
                    ),
                    content = {
                        Text(
                            text = stringResource(R.string.shop_banner_button),
                            style = AppTheme.typography.w500_12,
                            color = AppTheme.color.mineShaft,
                        )
                    }
                )
            }
        }

        // Free badge
        val gradientColorFreeBadge = Brush.linearGradient(
            listOf(
                AppTheme.color.sunglowExEx,
                AppTheme.color.sunglowExExEx,
                AppTheme.color.marzipan,
                AppTheme.color.creamCanEx
            )
        )
        val gradientColorFreeBadgeBorder = Brush.linearGradient(
            listOf(
                AppTheme.color.crustaExEx,
                AppTheme.color.peachCream,
                AppTheme.color.mySin
            )
        )
        // The background and the 1dp gradient border share this one shape, so the outline follows
        // the same corners as the fill.
        val freeBadgeCornerRadius = RoundedCornerShape(19.dp)

        // The end padding comes before the background, so the badge is inset 16dp from the right
        // edge. The inner padding comes last, so the text sits inside the border.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 16.dp)
                .height(26.dp)
                .background(
                    brush = gradientColorFreeBadge,
                    shape = freeBadgeCornerRadius
                )
                .border(
                    width = 1.dp,
                    brush = gradientColorFreeBadgeBorder,
                    shape = freeBadgeCornerRadius
                )
                .padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // This copy is drawn first, in translucent white and shifted 1dp right and down. The
            // next Text draws the same label on top in a dark color, giving a raised look.
            // Swapping their order would hide the dark label.
            Text(
                text = stringResource(R.string.free).uppercase(),
                style = AppTheme.typography.w700_12,
                color = AppTheme.color.whiteAlpha70,
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(1.dp, 1.dp)

            )
            Text(
                text = stringResource(R.string.free).uppercase(),
                style = AppTheme.typography.w700_12,
                color = AppTheme.color.mineShaft,
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
}

@Preview
@Composable
private fun CoinBannerItemPreview() {
    AppTheme {
        // The preview renders the banner with 10 coins and a click handler that does nothing.
        CoinBannerItem(
            coins = 10,
            onClicked = {}
        )
    }
}
