package app.mirrors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalralin.android.UserAuth
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

/**
 * Main screen state for the backend mirrors. The activity refreshes the mirror list (used by the
 * network layer when the backend host fails) once the state is ready, and reports each refresh
 * result through events.
 */
class MirrorStateViewModel : ViewModel() {

    private var job: Job? = null
    private val eventChannel = Channel<Result<Unit>>(Channel.BUFFERED)
    val events: Flow<Result<Unit>> = eventChannel.receiveAsFlow()

    /**
     * The state starts as MirrorState(false) and becomes ready when the profile is first seen.
     */
    private val mutableState = MutableStateFlow(MirrorState(false))
    val state: StateFlow<MirrorState> = mutableState.asStateFlow()

    init {
        job?.cancel(null)
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        job = UserAuth.get().observeUserProfile()
            .map { MirrorState(it != null) }
            .catch { Timber.e(it) }
            .onEach { mutableState.value = it }
            .launchIn(viewModelScope)
    }

    fun onMirrorsUpdated(result: Result<Unit>) {
        eventChannel.trySend(result)
    }
}
