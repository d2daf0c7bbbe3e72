/*
 * Wraps a block's outcome in a Result, but lets cancellation propagate so a cancelled coroutine
 * stops.
 */
package com.dalralin.android.utils

import java.util.concurrent.CancellationException

// Like runCatching, but rethrows cancellation
inline fun <R> runCatchingNonCancellation(block: () -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
