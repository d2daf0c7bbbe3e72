/*
 * Launches coroutines with start, error and finish hooks, and reruns suspending blocks a fixed
 * number of times.
 */
package com.dalralin.android.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.launchSafe(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
    body: suspend CoroutineScope.() -> Unit,
    handleError: (Throwable) -> Unit,
    start: (() -> Unit)? = null,
    finish: (() -> Unit)? = null
): Job = launch(coroutineContext) {
    // Catches every Throwable, including CancellationException, so handleError also receives
    // cancellation, and finish runs in every case.
    try {
        start?.invoke()
        body()
    } catch (throwable: Throwable) {
        handleError(throwable)
    } finally {
        finish?.invoke()
    }
}

// Runs the block up to numOfRetries times, waiting delayMillis between failed attempts.
suspend fun <T> retryOnError(
    numOfRetries: Int,
    delayMillis: Long = 1000,
    block: suspend () -> T
): T {
    var lastError: Throwable? = null
    repeat(numOfRetries) { attempt ->
        try {
            return block()
        } catch (e: Throwable) {
            lastError = e
            // Skips the wait after the last attempt. With 3 retries there are 2 delays before the
            // last error is thrown.
            if (attempt < numOfRetries - 1) {
                delay(delayMillis)
            }
        }
    }
    // lastError is null only when numOfRetries is 0 or less, because repeat then runs no attempt.
    throw lastError ?: RuntimeException("Unknown error in retryOnError")
}
