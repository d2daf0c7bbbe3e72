/*
 * Entry point for banner UI events; the activity may be null.
 */
package com.dalralin.android.feature.presentation.shop.banner

import android.app.Activity

interface ShopBannerUpdate {
  fun dispatchEvent(event: ShopBannerUIEvent, activity: Activity?)
}
