/*
 * Contract for logging search UI events and the welcome bonus being shown.
 */
package com.dalralin.android.search

interface SearchAnalytics {
    fun track(event: SearchUIEvent)

    fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean)
}
