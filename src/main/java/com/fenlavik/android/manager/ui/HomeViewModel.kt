/*
 * Holds the data that HomeFragment shows. Init fills the three LiveData once, from fixed text and
 * from AdManager. Each toggle method flips one stub flag on the Config returned by
 * AdManager.getConfig and publishes that Config.
 */
package com.fenlavik.android.manager.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlavik.android.common.Config
import com.fenlavik.android.common.TrackerInfo
import com.fenlavik.android.manager.AdManager

class HomeViewModel: ViewModel() {

    private val _generalInfo = MutableLiveData<String>()
    val generalInfo: LiveData<String> = _generalInfo

    private val _config = MutableLiveData<Config?>()
    val config: LiveData<Config?> = _config

    private val _trackerInfo = MutableLiveData<TrackerInfo?>()
    val trackerInfo: LiveData<TrackerInfo?> = _trackerInfo


    init {
        _generalInfo.value = "Build type: release\nVersion: 1.5.9"
        _config.value = AdManager.getConfig()
        _trackerInfo.value = AdManager.getTrackerInfo()
    }

    /**
     * Toggle stubInterstitial property
     */
    fun toggleStubInter() {
        // The flag is flipped on the object getConfig returns, and that same object is posted.
        // LiveData notifies observers on every setValue even when the reference is unchanged, so
        // the checkboxes refresh. setValue needs the main thread, where click listeners run.
        with(AdManager.getConfig()) {
            stubInterstitial = !stubInterstitial
            _config.value = this
        }
    }
    /**
     * Toggle stubRewarded property
     */
    fun toggleStubReward() {
        with(AdManager.getConfig()) {
            stubRewarded = !stubRewarded
            _config.value = this
        }
    }
    /**
     * Toggle stubAppOpenAds property
     */
    fun toggleStubAppOpenAds() {
        with(AdManager.getConfig()) {
            stubAppOpenAds = !stubAppOpenAds
            _config.value = this
        }
    }

}
