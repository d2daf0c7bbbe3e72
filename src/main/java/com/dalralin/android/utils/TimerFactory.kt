/*
 * Emits the milliseconds left until a wall-clock end time, timed to whole-second boundaries and
 * ending with 0, running on Dispatchers.Default.
 */
package com.dalralin.android.utils

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

object TimerFactory {
    private const val ONE_SECOND_MILLIS = 1_000L

    fun createDownToTimer(endTimeMillis: Long): Flow<Long> = flow {
        // A non-positive end time emits a single 0 and completes.
        if (endTimeMillis <= 0) {
            emit(0L)
            return@flow
        }

        while (coroutineContext.isActive) {
            val currentTimeMillis = System.currentTimeMillis()
            val remaining = endTimeMillis - currentTimeMillis

            if (remaining <= 0) {
                emit(0L)
                break
            }

            emit(remaining)
            // Wait until the remaining time reaches the next whole second
            val delayTime = remaining % ONE_SECOND_MILLIS
            // For example, 2,350 ms left waits 350 ms, so the next value is near 2,000; an exact
            // multiple of a second waits a full second instead of zero.
            delay(if (delayTime == 0L) ONE_SECOND_MILLIS else delayTime)
        }
    }.flowOn(Dispatchers.Default)
}
