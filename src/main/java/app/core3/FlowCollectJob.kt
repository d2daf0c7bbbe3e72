/*
 * Coroutine block that emits one stored AppEvent into the holder's events, treated as a
 * FlowCollector through an unchecked cast that fails at run time if events is not one.
 */
package app.core3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import network.auth.EventFlowHolder

internal class FlowCollectJob(
    private val flowHolder: EventFlowHolder,
    private val value: AppEvent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val target = flowHolder.events as FlowCollector<AppEvent>
        target.emit(value)
    }
}
