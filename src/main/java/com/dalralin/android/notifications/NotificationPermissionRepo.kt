/*
 * Whether the app may post notifications, and how to ask for the permission when it may not
 * (NotificationPermissionRepoImpl).
 */
package com.dalralin.android.notifications

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher

interface NotificationPermissionRepo {
    fun isShowingNotificationPossible(context: Context): Boolean

    fun getNotificationPermissionState(activity: Activity): NotificationPermissionState

    fun requestNotificationPermissionIfNecessary(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>
    )

    fun isChannelDisabled(channelId: String): Boolean
}

enum class NotificationPermissionState {
    GRANTED_READY,
    GRANTED_PAUSED,
    NOT_GRANTED_ASK_IN_RUNTIME,
    NOT_GRANTED_EXPLAIN_AND_ASK_IN_RUNTIME,
    NOT_GRANTED_OPEN_APP_SETTINGS
}
