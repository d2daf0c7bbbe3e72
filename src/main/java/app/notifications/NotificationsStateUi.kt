/*
 * Snapshot of the verify-email prompt: coins offered, visibility and optional button text.
 */
package app.notifications

import uitext.ButtonText

data class NotificationsStateUi(
    val verifyEmailCoins: Int,
    val isVerifyEmailVisible: Boolean,
    val verifyEmailButtonText: ButtonText?
)
