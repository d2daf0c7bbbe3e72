/*
 * Outward actions from banner handling; one asks the screen to show a message.
 */
package com.dalralin.android.feature.presentation.shop.banner

import com.dalralin.android.feature.presentation.shop.ShopBaseAction

sealed interface ShopBannerAction : ShopBaseAction {
  class ShowMessage(val messageId: Int) : ShopBannerAction
}
