/*
 * Supplies the debugger home screen with read-only flows. Config and SDK data are read from
 * FenlavikTracker once, at construction, and the private flows are never updated here, so later
 * reassignment in the tracker is not reflected; tracker data is the tracker's own live flow.
 */
package com.fenlavik.tracker.debugger

import androidx.lifecycle.ViewModel

import com.fenlavik.tracker.FenlavikTracker
import com.fenlavik.tracker.SdkConfig
import com.fenlavik.tracker.SdkData
import com.fenlavik.tracker.TrackerData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TrHomeViewModel : ViewModel() {
    private val _sdkGeneralInfoFlow = MutableStateFlow("Version: 1.5.8 (43)")
    val sdkGeneralInfoFlow: StateFlow<String> = _sdkGeneralInfoFlow.asStateFlow()

    private val _trackerConfigFlow = MutableStateFlow(FenlavikTracker.sdkConfig)
    val trackerConfigFlow: StateFlow<SdkConfig> = _trackerConfigFlow.asStateFlow()

    private val _sdkDataFlow = MutableStateFlow(FenlavikTracker.sdkData)
    val sdkDataFlow: StateFlow<SdkData> = _sdkDataFlow.asStateFlow()

    val trackerDataFlow: StateFlow<TrackerData> = FenlavikTracker.listenTrackerData()
}
