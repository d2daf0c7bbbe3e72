/*
 * Accepts shop billing UI events together with an Activity that may be null.
 */
package com.dalralin.android.feature.presentation.shop.billing

import android.app.Activity

interface ShopBillingUpdate {
    fun dispatchEvent(event: ShopBillingUIEvent, activity: Activity?)
}
