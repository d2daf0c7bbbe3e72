package com.dalralin.android.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.SessionManager2
import com.dalralin.android.CuApplication
import com.dalralin.android.NotificationHelper
import com.dalralin.android.UserAuth
import com.dalralin.android.notifications.NotificationPermissionRepoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckEventsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // STARTED or above means some activity of the process is visible.
        val isInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        val application = CuApplication.get()

        val sessionManager = SessionManager2.getInstance()
        // The stored login lives in UserAuth, the session under its older name.
        val userAuth = UserAuth.get()

        // Skip the check while the app is in the foreground, when it is not allowed,
        // or when there are no stored credentials.
        if (isInForeground || !NotificationPermissionRepoImpl(application).isShowingNotificationPossible(application) || userAuth.email == null ||
            (userAuth.password == null &&
                    sessionManager.getUserPreferences().getString("cookies", null) == null)
        ) {
            // Skipping still reports success, so no retry is scheduled.
            return Result.success()
        }

        // The sync runs off the main thread and its outcome is the worker result.
        return withContext(Dispatchers.Default) {
            try {
                userAuth.updateEventsSync()
                NotificationHelper.showEventsNotificationsIfNecessary(userAuth.eventsStat)
                Result.success()
            } catch (e: Exception) {
                Result.retry()
            }
        }
    }
}
