/*
 * Stand-in for the vendor's ad manager SDK (com.fenlavik.android.manager, on no public registry).
 * There is no ad network here: an allowed ad counts as ready, an interstitial "shows" at once and
 * a rewarded flow ends earned and closed, so the app's ad-driven paths run.
 */
package com.fenlavik.android.manager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlavik.android.common.AdEvent
import com.fenlavik.android.common.TrackerInfo
import com.fenlavik.android.manager.ui.DebuggerActivity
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
        registerEvent(AdEvent.ADAPTER_INTER_TRY_SHOW, placement)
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

    // ---- the ads debugger (DebuggerActivity) and what its screens read

    private var trackerInfo: TrackerInfo? = null
    private val adEventsCounter = HashMap<AdEvent, Int>()
    private val adEventListeners = HashSet<AdAdapterInterface.EventListener>()

    private fun registerEvent(event: AdEvent, extra: String? = null) {
        adEventsCounter[event] = (adEventsCounter[event] ?: 0) + 1
        adEventListeners.toList().forEach { it.onEvent(event, extra) }
    }

    /** Opens the ads debugger. */
    @JvmStatic
    fun showAdapterDebugger(activity: Activity) {
        activity.startActivity(Intent(activity, DebuggerActivity::class.java))
    }

    @JvmStatic
    fun getTrackerInfo(): TrackerInfo? = trackerInfo

    @JvmStatic
    fun setTrackerInfo(info: TrackerInfo?) {
        trackerInfo = info
    }

    @JvmStatic
    fun getAdEventsCounter(): Map<AdEvent, Int> = HashMap(adEventsCounter)

    @JvmStatic
    fun addAdEventsListener(listener: AdAdapterInterface.EventListener) {
        adEventListeners.add(listener)
    }

    @JvmStatic
    fun removeAdEventsListener(listener: AdAdapterInterface.EventListener) {
        adEventListeners.remove(listener)
    }

    /** A labelled box stands for the banner while ads are allowed; otherwise the container hides. */
    @JvmStatic
    @JvmOverloads
    fun showBannerIfPossibleOrHide(activity: Activity, vgContainer: ViewGroup, placement: String? = null, forceShow: Boolean = false) {
        vgContainer.removeAllViews()
        if (!adsAllowed && !forceShow) {
            vgContainer.visibility = View.GONE
            return
        }
        registerEvent(AdEvent.ADAPTER_BANNER_TRY_SHOW, placement)
        vgContainer.addView(TextView(activity).apply { text = "Banner ad" })
        vgContainer.visibility = View.VISIBLE
    }

    /** A labelled box stands for the native ad while ads are allowed. */
    @JvmStatic
    @JvmOverloads
    fun getNativeAd(activity: Activity, adSize: AdAdapterInterface.NativeAdSize, placement: String? = null): View? {
        if (!adsAllowed) return null
        registerEvent(AdEvent.ADAPTER_NATIVE_TRY_SHOW, placement)
        return TextView(activity).apply { text = "Native ad ($adSize)" }
    }

    @JvmStatic
    @JvmOverloads
    fun showAppOpenAds(activity: Activity, placement: String? = null): Boolean {
        if (!adsAllowed) return false
        registerEvent(AdEvent.ADAPTER_APP_OPEN_ADS_TRY_SHOW, placement)
        Timber.i("app open ad shown: %s", placement)
        return true
    }

    /** No ad network here, so there is no network debugger to open: the state goes to the log. */
    @JvmStatic
    fun showNetworkDebugActivity(activity: Activity) {
        Timber.i("ad network debugger: no ad network here (adsAllowed=%s, config=%s)", adsAllowed, config)
    }
}
