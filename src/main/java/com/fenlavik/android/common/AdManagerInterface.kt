package com.fenlavik.android.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Interface that responsible for handling and showing ads.
 */
interface AdManagerInterface {
    /**
     * Apply config changes or use default if passed null
     *
     * @param activity Activity instance.
     * @param adAdapter SDK Ad adapter.
     * @param config Fenlavik configuration.
     */
    fun init(activity: Activity, adAdapter: AdAdapterInterface, config: Config? = null)

    /**
     * Check if ads are allowed at the moment.
     *
     * @return true if ads are allowed to show
     */
    val isAdsAllowed: Boolean

    /**
     * Allow/disallow showing of any kind of ads
     *
     * @param adsAllowed Can ads be shown.
     */
    fun setAdsAllowed(adsAllowed: Boolean)

    /**
     * Helper to just prepare some (not exact) ads like interstitials to show.
     * Put it in your screen when showing it to user.
     *
     * @param activity Activity instance.
     */
    fun cacheAdsIfNecessary(activity: Activity)

    /**
     * Tell if there is some fullscreen ad currently displaying.
     */
    fun isFullscreenAdShowing(): Boolean

    /**
     * Tell if there is ready ad of the given type
     */
    fun isAdReady(adType: AdAdapterInterface.AdType): Boolean

    /**
     * Destroy previously shown ad, if it is still loaded.
     *
     * @param adType kind of ad that should be removed.
     */
    fun destroyAd(adType: AdAdapterInterface.AdType)

    /**
     * Nullable, so callers must not assume that init has already supplied an adapter.
     */
    val adapter: AdAdapterInterface?
    // call it whenever user clicked on "interstitial" or "rewarded ad" button
    fun registerUserAction()

    /**
     * Counterpart of registerUserAction. It clears the count that method accumulates.
     */
    fun resetUserActionsCounter()

    /**
     * Show banner if all conditions are true.
     * It will  the hide the banner if it was shown before, so make sure you call it at appropriate places
     *
     * @param activity Activity
     * @param vgContainer ViewGroup
     * @param placement Banner placement. This param is useful for debugging/testing purpose
     */
    fun showBannerIfPossibleOrHide(
        activity: Activity,
        vgContainer: ViewGroup,
        placement: String? = null,
        forceShow: Boolean = false
    )

    /**
     * Update banner placement.
     */
    fun updateBannerPlacement(placement: String)

    /**
     * Force hide banner without condition checking
     *
     * @param activity Activity
     * @param vgContainer ViewGroup
     */
    fun hideBanner(activity: Activity, vgContainer: ViewGroup)

    /**
     * Show app open ad in any available place.
     * This is the easiest way to show advertisement. We don't need any types, setting ViewGroups and
     *  anything else. Ads should show automatically.
     * This is very easy from user, when he tapped the icon of application and shown some loader, for example.
     *
     * @return if there was a try to show ad or not
     */
    fun showAppOpenAds(activity: Activity, placement: String? = null): Boolean
    /**
     * Show interstitial ad if all conditions are true.
     *
     * @return if there was a try to show ad or not
     */
    fun showInterstitialAd(activity: Activity, placement: String? = null): Boolean

    /**
     * Provides callback for feedback when (in reward ad flow) was reward earned and ad was closed.
     */
    interface RewardedListener {
        /**
         * The adapter allows onClosed to arrive before onEarned, so this must fire only once both
         * have happened, in whichever order they came.
         */
        fun onEarnedAndClosed()
        /**
         * Reports a failed or skipped reward as a message string. onEarnedAndClosed is not called
         * in this case.
         */
        fun onError(msg: String)
    }

    /**
     * Start Reward ad flow or Skip it if we shouldn't show ad at the moment.
     *
     * @param activity current Activity
     * @param rewardedListener is listener for onEarnedAndClosed
     */
    fun startRewardedFlow(
        activity: Activity,
        skipApprove: Boolean = false,
        placement: String? = null,
        rewardedListener: RewardedListener? = null
    )

    /**
     * The adapter keeps a single revenue listener slot, so delivering revenue to every listener
     * added here is the manager's job.
     */
    fun addRevenueListener(revenueListener: AdAdapterInterface.RevenueListener)
    fun removeRevenueListener(revenueListener: AdAdapterInterface.RevenueListener)

    /**
     * As with revenue, the adapter keeps one event listener, so the manager passes each event on
     * to all listeners added here.
     */
    fun addAdEventsListener(adEventListener: AdAdapterInterface.EventListener)
    fun removeAdEventsListener(adEventListener: AdAdapterInterface.EventListener)

    /**
     * May return null, because setTrackerInfo accepts null and info may never have been set.
     */
    fun getTrackerInfo(): TrackerInfo?

    /**
     * Apply all possible info for targeting ads in SDK's.
     * Call it as early as possible probably even before init().
     * Call it in any time in runtime if info changed.
     */
    fun setTrackerInfo(trackerInfo: TrackerInfo?)

    /**
     * Set listener for banner ads.
     * Pass null for disabling any listening in the future.
     */
    fun setBannerListener(bannerListener: AdAdapterInterface.BannerListener?)

    /**
     * Set listener for native ads.
     * Pass null for disabling any listening in the future.
     */
    fun setNativeListener(nativeListener: AdAdapterInterface.NativeListener?)

    /**
     * Set listener for interstitial ads.
     * Pass null for disabling any listening in the future.
     */
    fun setInterstitialListener(interstitialListener: AdAdapterInterface.InterstitialListener?)

    /**
     * Set listener for app open ads.
     * Pass null for disabling any listening in the future.
     */
    fun setAppOpenAdsListener(appOpenAdsListener: AdAdapterInterface.AppOpenAdsListener?)

    /**
     * Non-null even though init accepts a null config, because init falls back to a default in
     * that case.
     */
    fun getConfig(): Config

    /**
     * @return whether Manager was already initialized.
     */
    fun isInitialized(): Boolean

    /**
     * Get native ad if possible
     *
     * @param activity
     * @param adSize small - text only without any media, medium - smaller than content, large - almost full banner image
     */
    fun getNativeAd(
        activity: Activity,
        adSize: AdAdapterInterface.NativeAdSize,
        placement: String? = null,
    ): View?

    /**
     * Allow/disallow banner auto refreshing.
     */
    fun allowBannerAutoRefreshing(allow: Boolean)

    /**
     * Showing network debug activity.
     * It is useful to check how SDK for support ads background is working.
     */
    fun showNetworkDebugActivity(activity: Activity)
}
