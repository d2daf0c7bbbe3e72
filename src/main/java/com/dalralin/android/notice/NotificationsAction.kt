/*
 * Action to open the email verification screen, carrying the coin count.
 */
package com.dalralin.android.notice

sealed interface NotificationsAction {
    class OpenEmailVerificationScreen(val coins: Int) : NotificationsAction
}
