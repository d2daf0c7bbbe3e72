/*
 * UI events from the shop banner; a click carries the coin count used for the reward bonus.
 */
package com.dalralin.android.feature.presentation.shop.banner

import com.dalralin.android.feature.presentation.shop.ShopBaseUiEvent

sealed interface ShopBannerUIEvent : ShopBaseUiEvent {
  class OnBannerClicked(val coins: Int) : ShopBannerUIEvent
}
