/*
 * Tracks notification UI events and whether the verify-email banner was shown.
 */
package com.dalralin.android.notice

interface NotificationsAnalytics {

    fun track(event: NotificationsUIEvent)
    fun trackVerifyEmailBannerShownIfNeed(isVisible: Boolean)
}
