/*
 * Click events for the chats screen, each logged by the analytics track method.
 */
package com.dalralin.android.chats

sealed interface ChatsUIEvent : ChatsEvent {
    class OnVerifyEmailGetCoinsClicked : ChatsUIEvent

    class OnVerifyEmailCloseClicked : ChatsUIEvent

    object OnWelcomeBonusClicked : ChatsUIEvent
}
