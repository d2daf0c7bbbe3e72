/*
 * Reports shop banner analytics through LogApi on the IO scope: every click, and the shown event
 * at most once per instance. Send failures are swallowed; cancellation is rethrown.
 */
package com.dalralin.android.feature.presentation.shop.banner

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import com.dalralin.android.feature.presentation.shop.ShopItemUi

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

class ShopBannerAnalyticsImpl @Inject constructor() : ShopBannerAnalytics {
  /**
   * Never reset, so only the first banner-containing list per instance is reported.
   */
  private var isBannerShownTracked = false

  override fun track(event: ShopBannerUIEvent) {
    when (event) {
      is ShopBannerUIEvent.OnBannerClicked -> onBannerClicked()
    }
  }

  override fun trackBannerShown(items: ImmutableList<ShopItemUi>) {
    if (!isBannerShownTracked) {
      // Lists without a Banner leave the flag false, so a later list that has one is still
      // reported.
      if (items.any { it is ShopItemUi.Banner }) {
        Scopes.io().launch {
          try {
            LogApi.nav(listOf(EVENT_SHOP_BANNER_SHOWN))
          } catch (e: CancellationException) {
            throw e
          } catch (e: Throwable) {
            // analytics failures are ignored
          }
        }
        // Set once the send is launched, not on success, so a failed send is never retried.
        isBannerShownTracked = true
      }
    }
  }

  private fun onBannerClicked() {
    Scopes.io().launch {
      try {
        LogApi.nav(listOf(EVENT_SHOP_BANNER_CLICKED))
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        // analytics failures are ignored
      }
    }
  }

  private companion object {
    @Deprecated("Legacy analytics event")
    const val EVENT_SHOP_BANNER_CLICKED = "shop_rvbanner_clicked"

    @Deprecated("Legacy analytics event")
    const val EVENT_SHOP_BANNER_SHOWN = "shop_rvbanner_shown"
  }
}
