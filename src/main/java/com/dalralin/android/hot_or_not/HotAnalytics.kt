/*
 * Contract for logging hot-or-not UI events and the welcome bonus being shown.
 */
package com.dalralin.android.hot_or_not

interface HotAnalytics {
    fun track(event: HotUIEvent)

    fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean)
}
