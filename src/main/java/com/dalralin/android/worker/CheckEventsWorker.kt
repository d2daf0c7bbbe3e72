package com.dalralin.android.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.SessionManager2
import globals.AppContexts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.SyncJob

class CheckEventsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // STARTED or above means some activity of the process is visible.
        val isInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        val application = AppContexts.application()

        val sessionManager = SessionManager2.getInstance()

        // Skip the check while the app is in the foreground, when it is not allowed,
        // or when there are no stored credentials.
        if (isInForeground || !application.eventsPolicy().isAllowed(application) || sessionManager.email == null ||
            (sessionManager.password == null &&
                    sessionManager.userPreferences.getString("cookies", null) == null)
        ) {
            // Skipping still reports success, so no retry is scheduled.
            return Result.success()
        }

        // The sync runs off the main thread and its outcome is the worker result.
        return withContext(Dispatchers.Default, SyncJob(sessionManager, null))
    }
}
