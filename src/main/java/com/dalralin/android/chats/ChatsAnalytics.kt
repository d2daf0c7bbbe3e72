/*
 * Contract for logging chats UI click events and the visibility of two banners.
 */
package com.dalralin.android.chats

interface ChatsAnalytics {
    fun track(event: ChatsUIEvent)

    fun trackVerifyEmailBannerShownIfNeed(isVisible: Boolean)

    fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean)
}
