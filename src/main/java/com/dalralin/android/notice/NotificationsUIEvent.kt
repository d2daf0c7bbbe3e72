/*
 * Verify-email banner clicks, which NotificationsAnalyticsImpl.track turns into log events.
 */
package com.dalralin.android.notice

sealed interface NotificationsUIEvent : NotificationsEvent {
    class OnVerifyEmailGetCoinsClicked : NotificationsUIEvent
    class OnVerifyEmailCloseClicked : NotificationsUIEvent
}
