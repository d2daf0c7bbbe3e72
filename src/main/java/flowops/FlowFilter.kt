package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Passes on the upstream values that the predicate accepts.
 */
class FlowFilter<T>(private val upstream: Flow<T>, private val predicate: suspend (T) -> Boolean) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.filter(predicate).collect(collector)
    }
}
