/*
 * Sealed set of actions; one carries a coin count for email verification.
 */
package com.dalralin.android.chats

sealed interface ChatsAction {
    object OpenPurchaseScreen : ChatsAction

    class OpenEmailVerificationScreen(val coins: Int) : ChatsAction
}
