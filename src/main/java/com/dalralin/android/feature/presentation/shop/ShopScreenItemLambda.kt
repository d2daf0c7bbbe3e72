/*
 * Supplies the item content for a lazy list in the shop: every slot draws the same empty rounded
 * box, sized like a coin package product item and filled with the theme's altoEx color.
 */
package com.dalralin.android.feature.presentation.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dalralin.android.feature.presentation.shop.item.COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS
import com.dalralin.android.feature.presentation.shop.item.COIN_PACKAGE_PRODUCT_ITEM_HEIGHT
import com.dalralin.android.resource.AppTheme

/**
 * The index parameter is ignored, so every position renders identically.
 */
val shopScreenItemLambda: @Composable LazyItemScope.(index: Int) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(COIN_PACKAGE_PRODUCT_ITEM_HEIGHT)
            .clip(RoundedCornerShape(COIN_PACKAGE_PRODUCT_ITEM_CORNER_RADIUS))
            .background(AppTheme.color.altoEx)
    )
}
