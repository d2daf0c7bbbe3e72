/*
 * Analytics hooks for the shop screen; currently only reporting that the welcome bonus was shown.
 */
package com.dalralin.android.feature.presentation.shop

interface ShopAnalytics {

    /**
     * Track the welcome bonus shown event.
     *
     * @param isWelcomeBonusAvailable `true` if the welcome bonus is available, `false` otherwise.
     */
    fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean)
}
