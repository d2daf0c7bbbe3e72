/*
 * Immutable chats screen state; the defaults show neither the email-verification banner nor the
 * welcome bonus, and have zero coins.
 */
package com.dalralin.android.chats

import com.dalralin.android.model.StringResWrapper

data class ChatsStateUi(
    val verifyEmailCoins: Int = 0,
    val isVerifyEmailVisible: Boolean = false,
    val verifyEmailButtonText: StringResWrapper? = null,
    val isWelcomeBonusVisible: Boolean = false
)
