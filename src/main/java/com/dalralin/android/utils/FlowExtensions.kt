/*
 * Collects flows from a lifecycle owner only while it is resumed, and adds delayed retries to
 * flows. The lifecycle helpers launch in the owner's lifecycleScope and use repeatOnLifecycle, so
 * collection stops when the owner leaves RESUMED and restarts when it returns. The Java entry
 * point wraps a FlowAction in the lambda overload.
 */
package com.dalralin.android.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

// Calls predicate on each failure, then retries after a delay while attempt < retries
inline fun <T> Flow<T>.retryWithDelay(
    retries: Int,
    delayMillis: Long = 1000,
    crossinline predicate: suspend (Throwable, Int) -> Unit
): Flow<T> = retryWhen { t, attempt ->
    predicate(t, attempt.toInt())
    // attempt starts at 0, so with retries = 2 the flow is collected at most three times, and the
    // predicate still runs on the final failure before it propagates.
    if(attempt < retries) {
        delay(delayMillis)
        true
    } else false
}

fun <T> Flow<T>.retryWithDelay(
    retries: Int,
    delayMillis: Long = 1000
): Flow<T> = retryWithDelay(retries, delayMillis) { _, _ -> }

fun <T> observeWhenResumed(
    owner: LifecycleOwner,
    stateFlow: StateFlow<T>,
    action: (T) -> Unit
) {
    owner.lifecycleScope.launch {
        // Each resume restarts collection, and a StateFlow emits its current value first, so
        // action sees it again.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            stateFlow.collectLatest { value ->
                action(value)
            }
        }
    }
}

fun <T> launchWhenResumedJava(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner,
    action: FlowAction<T>
) {
    flow.launchWhenResumed(lifecycleOwner) { value ->
        action.onValue(value)
    }
}

fun <T> Flow<T>.launchWhenResumed(
    lifecycleOwner: LifecycleOwner,
    action: (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Failures of the collection are swallowed
            runCatching {
                collectLatest(action)
            }
        }
    }
}
