/*
 * Declares the tracker contract: setup through initialize with an Application and SdkConfig,
 * access to the Tenjin SDK and current config, a suspend check of whether the install referrer
 * marks the install organic, a debugger launcher, purchase registration taking general and Tenjin
 * purchase info, and observable state and events.
 */
package com.fenlavik.tracker

import android.app.Activity
import android.app.Application

import com.fenlavik.tracker.analytic.TrackerEvent
import com.fenlavik.tracker.purchase.PurchaseInfo
import com.fenlavik.tracker.purchase.PurchaseInfoTenjin
import com.tenjin.android.TenjinSDK

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface FenlavikTrackerInterface {

    val tenjin: TenjinSDK
    val sdkConfig: SdkConfig
    val amplitudeSdkInitAllowed: Boolean

    val installReferrer: String?

    /**
     * Initializes the Fenlavik tracker.
     *
     * Return type: void
     */
    fun initialize(application: Application, sdkConfig: SdkConfig)

    /**
     * Check if this organic by the install referrer
     */
    suspend fun isOrganicByReferrer(): Boolean

    fun showDebugger(activity: Activity)
    fun listenTrackerData(): StateFlow<TrackerData>
    fun listenTrackerEvents(): SharedFlow<TrackerEvent>
    fun registerPurchase(purchaseInfo: PurchaseInfo, purchaseInfoTenjin: PurchaseInfoTenjin)
}
