/*
 * Banner analytics contract: report each UI event, and report when shop items reach the screen.
 */
package com.dalralin.android.feature.presentation.shop.banner

import com.dalralin.android.feature.presentation.shop.ShopItemUi

import kotlinx.collections.immutable.ImmutableList

interface ShopBannerAnalytics {
  fun track(event: ShopBannerUIEvent)
  fun trackBannerShown(items: ImmutableList<ShopItemUi>)
}
