/*
 * Renders the shop as one of three views chosen from a ShopStateUi: an error view, a faded
 * placeholder list or the list of coin offers. ShopScreen picks the view and wraps dispatchEvent
 * in a remembered handler, which it passes down. Product, banner and retry clicks become
 * ShopBaseUiEvent values sent through that handler, so the screen holds no state of its own and
 * only reports user actions upward. Content and Placeholder share the same background, padding and
 * spacing.
 */
package com.dalralin.android.feature.presentation.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.dalralin.android.feature.presentation.shop.banner.ShopBannerUIEvent
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingUIEvent
import com.dalralin.android.feature.presentation.shop.dataprovider.ShopScreenPreviewDataProvider
import com.dalralin.android.feature.presentation.shop.item.CoinBannerItem
import com.dalralin.android.feature.presentation.shop.item.CoinPackageProductItem
import com.dalralin.android.resource.AppTheme
import com.dalralin.android.utils.rememberAlphaPlaceholder
import com.dalralin.android.utils.safeGraphicsLayer
import com.dalralin.android.view.ErrorView

@Composable
fun ShopScreen(
    state: ShopStateUi,
    dispatchEvent: (ShopBaseUiEvent) -> Unit
) {
    // Stable event handler kept across recompositions
    val onEvent = remember<(ShopBaseUiEvent) -> Unit> { { dispatchEvent(it) } }
    when {
        // Error is tested before loading, so a state that reports both shows the error view.
        state.isError -> Error(onEvent)
        state.isLoading -> Placeholder()
        else -> Content(state, onEvent)
    }
}

@Composable
fun Content(
    state: ShopStateUi,
    onEvent: (ShopBaseUiEvent) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.color.athensGray),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp,
            bottom = 10.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(
            items = state.items,
            key = { it.id }
        ) { item ->
            when (item) {
                is ShopItemUi.CoinPackageUi -> {
                    // The click event carries only the package id, not its price or coin count.
                    CoinPackageProductItem(
                        subTitleResId = item.subTitleResId,
                        badgeTextResId = item.badgeTextResId,
                        iconResId = item.iconResId,
                        coins = item.coins,
                        price = item.price,
                        oldPrice = item.oldPrice,
                        onClicked = { onEvent(ShopBillingUIEvent.OnProductClicked(item.id)) },
                        pendingVisible = item.isPendingVisible,
                        consumeVisible = item.isConsumeVisible,
                        priceTitle = item.priceTitle,
                        gradientBackground = item.isGradientBackground,
                        style = item.style
                    )
                }

                is ShopItemUi.Banner -> {
                    CoinBannerItem(
                        coins = item.coins,
                        onClicked = { onEvent(ShopBannerUIEvent.OnBannerClicked(item.coins)) },
                    )
                }
            }
        }
    }
}

@Composable
private fun Placeholder() {
    val placeholderAlpha = rememberAlphaPlaceholder()
    val modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.color.athensGray)
        .safeGraphicsLayer { alpha = placeholderAlpha.value }

    // Padding and spacing match Content, so the placeholder fills the same layout while the state
    // loads.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 10.dp,
            end = 16.dp,
            bottom = 10.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(6, itemContent = shopScreenItemLambda)
    }
}

/**
 * Takes a ShopUIEvent handler. ShopScreen's wider ShopBaseUiEvent handler fits here because Kotlin
 * function types are contravariant in their parameter.
 */
@Composable
private fun Error(onEvent: (ShopUIEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.color.athensGray)
    ) {
        ErrorView({ onEvent(ShopUIEvent.OnRetryClicked) })
    }
}

@Composable
private fun ShopScreenPreview(
    @PreviewParameter(ShopScreenPreviewDataProvider::class)
    data: ShopStateUi
) {
    AppTheme {
        // The trailing no-op lambda drops every event, so the preview only shows whichever state
        // the provider supplies.
        ShopScreen(data) {}
    }
}
