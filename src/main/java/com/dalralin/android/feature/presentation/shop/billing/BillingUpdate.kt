/*
 * Receives every shop UI event, plus the Activity when one is given.
 */
package com.dalralin.android.feature.presentation.shop.billing

import android.app.Activity

import com.dalralin.android.feature.presentation.shop.ShopUIEvent

interface BillingUpdate {
    fun dispatchEvent(event: ShopUIEvent, activity: Activity?)
}
