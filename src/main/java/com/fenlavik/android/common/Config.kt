package com.fenlavik.android.common

import com.fenlavik.android.common.AdAdapterInterface.AdType

/**
 * All fields are var in a data class, so editing a Config changes its equals and hashCode.
 * customAdsAllowChecker is compared by lambda reference.
 */
data class Config(
    var stubInterstitial: Boolean = false,
    var stubRewarded: Boolean = false,
    var stubAppOpenAds: Boolean = false,
    /**
     * Notice: Don't [cacheAdsIfNecessary] if you don't want that.
     */
    var adTypesForCachingOnInit: List<AdType>? = AdType.values().toList(),
    var noInterstitialDuration: Long = 0,
    var noInterstitialClicks: Long = 0,
    /**
     * Implicit showing this message without asking SDK. Can't guarantee that reward was definitely ready and
     * earned if SDK couldn't load or present ad instantly.
     * See alternative: [RewardedAdLoadingListener]
     */
    var showRewardedApproveDialog: Boolean = false,
    /** Custom function of checking whether ads are allowed. **/
    var customAdsAllowChecker: (()->Boolean)? = null
)
