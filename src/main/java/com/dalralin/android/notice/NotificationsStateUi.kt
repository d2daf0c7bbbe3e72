/*
 * Notifications screen state; defaults hide the verify-email banner with zero coins and no button
 * text.
 */
package com.dalralin.android.notice

import com.dalralin.android.model.StringResWrapper

data class NotificationsStateUi(
    val verifyEmailCoins: Int = 0,
    val isVerifyEmailVisible: Boolean = false,
    val verifyEmailButtonText: StringResWrapper? = null
)
