/*
 * Handles shop banner UI events: each is passed to analytics first, then a click starts a rewarded
 * ad flow in the given activity. When the ad is earned and closed, a bonus with the click's coin
 * count goes to BonusManager. Ad errors, and any failure to start the flow, reach the screen as a
 * ShowMessage action with the generic error string.
 */
package com.dalralin.android.feature.presentation.shop.banner

import android.app.Activity

import com.fenlavik.android.common.AdManagerInterface
import com.fenlavik.android.manager.AdManager
import com.dalralin.android.R
import com.dalralin.android.base.BaseUpdate
import com.dalralin.android.bonus.Bonus
import com.dalralin.android.bonus.BonusManager

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

class ShopBannerUpdateImpl @AssistedInject constructor(
  @Assisted coroutineScope: CoroutineScope,
  @Assisted private val onAction: (ShopBannerAction) -> Unit,
  private val shopBannerAnalytics: ShopBannerAnalytics
) : BaseUpdate(coroutineScope), ShopBannerUpdate {

  override fun dispatchEvent(event: ShopBannerUIEvent, activity: Activity?) {
    // track event
    shopBannerAnalytics.track(event)

    // dispatch events
    when (event) {
      is ShopBannerUIEvent.OnBannerClicked -> onBannerClicked(event, activity)
    }
  }

  private fun onBannerClicked(event: ShopBannerUIEvent.OnBannerClicked, activity: Activity?) {
    try {
      // A null activity throws here and lands in the catch below, so the user sees the error
      // message instead of a crash.
      requireNotNull(activity)
      AdManager.startRewardedFlow(
        activity,
        false,
        "reward_bonus_shop_banner",
        object : AdManagerInterface.RewardedListener {
          override fun onEarnedAndClosed() {
            BonusManager.get().getRewardIfGained(
              Bonus(
                1,
                event.coins,
                R.drawable.ic_ads_rounded,
                R.string.purchase_adViews_title
              ).also {
                it.state = 8
              }
            )
          }

          override fun onError(msg: String) {
            onAction(ShopBannerAction.ShowMessage(R.string.error_err))
          }
        }
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Timber.e(e, "Could not show rewarded ad")
      onAction(ShopBannerAction.ShowMessage(R.string.error_err))
    }
  }
}
