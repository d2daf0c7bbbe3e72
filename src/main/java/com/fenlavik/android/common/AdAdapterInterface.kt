package com.fenlavik.android.common

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Interface that responsible for exact showing and managing ads.
 */
interface AdAdapterInterface {
    /**
     * All types of ads that could be showed in Fenlavik ads.
     */
    enum class AdType {
        /**
         * Config.adTypesForCachingOnInit defaults to AdType.values().toList(), so a constant added
         * here is cached on init by default unless a config sets its own list.
         */
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER,
        NATIVE,
        APP_OPEN_ADS
    }

    /**
     * Native banner size
     */
    enum class NativeAdSize {
        /**
         * Listed from least to most ad content; the manager's getNativeAd describes SMALL as text
         * only and LARGE as almost a full banner image.
         */
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * Interface that could be provided to track events in ads SDK. Currently for internal usage only.
     */
    interface EventListener {
        /**
         * Implementations must omit the default for extra, since an override always takes the
         * interface's default of null. The adapter holds one listener, while the manager lets
         * callers add and remove several.
         */
        fun onEvent(event: AdEvent, extra: String? = null)
    }

    /**
     * Callback that could be used to receive information about loading banner ads
     */
    interface BannerListener {
        /**
         * Only a successful load is reported, so a caller waiting on a banner gets no callback
         * when loading fails.
         */
        fun onLoaded()
    }

    /**
     * Callback that could be used to receive information about loading native ads
     */
    interface NativeListener {
        /**
         * Only a successful load is reported, so a caller waiting on a native ad gets no callback
         * when loading fails.
         */
        fun onLoaded()
    }

    /**
     * Callback that could be used to receive information about loading app open ads
     */
    interface AppOpenAdsListener {
        /** is called after successful ad loading **/
        fun onLoaded()

        /** is called after unsuccessful ad loading **/
        fun onFailedToLoad()
    }

    /**
     * Callback that could be used to receive information about loading interstitial ads
     */
    interface InterstitialListener {
        /**
         * No failure callback exists here. onOpened and onClosed bracket the time a fullscreen
         * interstitial is on screen.
         */
        fun onLoaded()
        fun onOpened()
        fun onClosed()
    }

    /**
     * Callback that could be used to receive information about loading rewarded ads
     */
    interface RewardedAdLoadingListener {
        /* adapter is loading rewarded ad. If we want to show ad it will surely take some time */
        fun onLoading()

        /* rewarded ad is ready to show right now */
        fun onReady()

        /* adapter couldn't load ad. so we recommend not show rewarded ads at all */
        fun onError()
    }

    /**
     * Callback that could be used to receive information about showing rewarded ads
     */
    interface RewardedAdEarningListener {
        /* Rewarded ad was successfully opened and user could watch video right now */
        fun onOpened()

        /* User earned reward in the rewarded ad */
        fun onEarned()

        /* We could not show rewarded ad  */
        fun onError()

        /* Rewarded ad was closed. User probably earn reward before if there was no error.
           Call it before rewardedAdEarningListener.onEarned() to avoid occasional returning new rewarded video with loader */
        fun onClosed()

    }

    /**
     * Interface that could be provided to track ads revenue
     */
    interface RevenueListener {
        /**
         * The adapter holds one revenue listener, and passing null turns it off. The manager's add
         * and remove methods accept several listeners.
         */
        fun onAdRevenuePaid(adRevenue: AdRevenue)
    }

    /**
     * Callback that will be called after SDK init is finished
     */
    interface SdkInitListener {
        /**
         * initSdk accepts a null listener, so this callback is optional, and it has no failure
         * counterpart.
         */
        fun onInitialized()
    }

    /**
     * Initialize wrapped SDK for showing ads. It is necessary to do it once in runtime.
     * 
     * @param activity This contextual information is just used to determine which Application to use with ads SDK. So
     * it is not necessary to pass current Activity.
     * @param sdkInitListener this listener will be called when SDK initialization is finished.
     * null could be passed.
     */
    fun initSdk(activity: Activity, sdkInitListener: SdkInitListener?)

    /**
     * Prepare ad to show instantly in the future.
     * Call it after some _preparations will be finished and user could see some mid roll.
     */
    fun prepareAd(activity: Activity, adType: AdType)

    /**
     * Show interstitial Ad if possible.
     *
     * @return whether there was displayed interstitial or not
     */
    fun showInterstitial(activity: Activity, placement: String): Boolean

    /**
     * Set rewarded ads loading listener for listening
     *
     * @param rewardedAdLoadingListener to listen events
     */
    fun setRewardedAdLoadingListener(rewardedAdLoadingListener: RewardedAdLoadingListener)

    /**
     * Check whether an ad of the given type is available right now
     */
    fun isAdReady(adType: AdType): Boolean

    /**
     * Show rewarded Ad if possible.
     *
     * @param rewardedAdEarningListener will be notified about possibly reward earning
     * after user watched rewarded video
     */
    fun showRewardedVideo(activity: Activity, placement: String, rewardedAdEarningListener: RewardedAdEarningListener)

    /**
     * Get native ad if possible.
     *
     * @return native ad view to add it
     */
    fun getNativeAd(activity: Activity, nativeAdSize: NativeAdSize, placement: String): View?

    /**
     * Destroy previously shown ad, if it is still loaded.
     */
    fun destroyAd(adType: AdType)

    /**
     * Set listener for reporting SDK events (info, errors, etc). While this listener will be set SDK could
     * return some errors that could be useful to send while available to process.
     * Internal usage only.
     *
     * @param eventListener Event listener.
     */
    fun setEventListener(eventListener: EventListener?)

    /**
     * Set listener for ads revenue tracking
     * null could be passed to disable it.
     */
    fun setRevenueListener(revenueListener: RevenueListener?)

    /**
     * Tell if there is some ad currently displaying.
     */
    fun isFullscreenAdShowing(): Boolean

    /**
     * Set listener for interstitial ads.
     * Pass null for disabling any listening in the future.
     */
    fun setInterstitialListener(interstitialListener: InterstitialListener?)

    /**
     * Show banner if possible.
     * @param activity activity
     * @param vgContainer container to show banner in it
     * @param placement for statistics purpose
     * @return whether banner is shown
     */
    fun showBanner(activity: Activity, vgContainer: ViewGroup, placement: String): Boolean

    /**
     * Update current banner ad placement.
     */
    fun updateBannerPlacement(placement: String)

    /**
     * Delete banner if it was showed.
     */
    fun removeBanner(activity: Activity, vgContainer: ViewGroup)

    /**
     * Set listener for banner ads.
     * Pass null for disabling any listening in the future.
     */
    fun setBannerListener(bannerListener: BannerListener?)

    /**
     * Set listener for native ads.
     * Pass null for disabling any listening in the future.
     */
    fun setNativeListener(nativeListener: NativeListener?)

    /**
     * Set listener for app open ads.
     * Pass null for disabling any listening in the future.
     */
    fun setAppOpenAdsListener(appOpenAdsListener: AppOpenAdsListener?)

    /**
     * Show application open ad if possible.
     * This is very automatic function. We don't need any type here or anything else.
     *
     * @return whether there was displayed app open ad or not
     */
    fun showAppOpenAds(activity: Activity, placement: String): Boolean

    /**
     * Set true to include test ads or false to show only real ads.
     * NOTE: You should call this function after init() and before prepare*Ad()
     *
     * @param context android App context
     * @param testMode test mode to work
     */
    fun setTestMode(context: Context, testMode: Boolean)

    /**
     * Showing network debug activity.
     * It is useful to check how SDK for support ads background is working.
     *
     * @param activity Activity.
     */
    fun showNetworkDebugActivity(activity: Activity)

    /**
     * Should be defined whether to send server side events or only log them to console.
     */
    fun isTestMode(): Boolean

    /**
     * Applies targeting info on SDK
     */
    fun applyTrackerInfo(trackerInfo: TrackerInfo)
}
