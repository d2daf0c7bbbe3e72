package lifecycleutils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects one-off events while the owner is at least started and hands each to the observer.
 */
fun <T> observeEvents(events: Flow<T>, owner: LifecycleOwner, observer: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { observer(it) }
        }
    }
}
