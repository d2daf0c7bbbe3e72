/*
 * Base type for events handled by the notifications screen.
 */
package com.dalralin.android.notice

sealed interface NotificationsEvent
