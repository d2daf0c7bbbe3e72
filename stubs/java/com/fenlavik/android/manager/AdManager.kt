/*
 * Stand-in for the vendor's ad manager SDK (com.fenlavik.android.manager, on no public registry).
 * There is no ad network here: an allowed ad counts as ready, an interstitial "shows" at once and
 * a rewarded flow ends earned and closed, so the app's ad-driven paths run.
 */
package com.fenlavik.android.manager

import android.app.Activity
import com.fenlavik.android.common.AdAdapterInterface
import com.fenlavik.android.common.AdManagerInterface
import com.fenlavik.android.common.Config
import timber.log.Timber

object AdManager {
    private var adsAllowed = true
    private var userActions = 0
    private val config = Config()

    val isAdsAllowed: Boolean
        get() = adsAllowed

    @JvmStatic
    fun setAdsAllowed(allowed: Boolean) {
        adsAllowed = allowed
    }

    /** Counts a click on an ad-giving button. */
    @JvmStatic
    fun registerUserAction() {
        userActions++
    }

    @JvmStatic
    fun getConfig(): Config = config

    @JvmStatic
    fun isAdReady(adType: AdAdapterInterface.AdType): Boolean = adsAllowed

    @JvmStatic
    @JvmOverloads
    fun showInterstitialAd(activity: Activity, placement: String? = null): Boolean {
        if (!adsAllowed) return false
        Timber.i("interstitial shown: %s", placement)
        userActions = 0
        return true
    }

    @JvmStatic
    @JvmOverloads
    fun startRewardedFlow(
        activity: Activity,
        skipApprove: Boolean = false,
        placement: String? = null,
        rewardedListener: AdManagerInterface.RewardedListener? = null,
    ) {
        if (!adsAllowed) {
            rewardedListener?.onError("ads are not allowed")
            return
        }
        Timber.i("rewarded ad shown: %s", placement)
        rewardedListener?.onEarnedAndClosed()
    }
}
