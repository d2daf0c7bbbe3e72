/*
 * Drives the hot-or-not screen. On creation it observes welcome-bonus availability, copies it into
 * state and logs the shown event. It turns user events into analytics calls plus one-shot actions.
 * The UI reads state as a StateFlow and collects actions from a buffered channel, which holds a
 * purchase command until the screen collects it.
 */
package com.dalralin.android.hot_or_not

import androidx.lifecycle.viewModelScope
import com.dalralin.android.base.BaseViewModel
import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class HotViewModel @Inject constructor(
    private val observeIsWelcomeBonusAvailableUseCase: ObserveIsWelcomeBonusAvailableUseCase,
    internal val hotAnalytics: HotAnalytics,
) : BaseViewModel() {

    private var refreshJob: Job? = null

    private val _actions = Channel<HotAction>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each action to a single collector once, unlike state, which replays the
     * latest value.
     */
    val actions: Flow<HotAction> = _actions.receiveAsFlow()

    internal val _state = MutableStateFlow(HotStateUi())
    val state: StateFlow<HotStateUi> = _state.asStateFlow()

    init {
        refresh()
    }

    fun dispatchEvent(event: HotUIEvent) {
        hotAnalytics.track(event)
        when (event) {
            is HotUIEvent.OnWelcomeBonusClicked -> _actions.trySend(HotAction.ShowPurchaseScreen)
        }
    }

    private fun refresh() {
        // Cancels any earlier collection so only one observer updates state.
        refreshJob?.cancel()
        // Mapping runs on IO via flowOn while collection lives in viewModelScope. An upstream
        // error is logged by catch and ends the stream, leaving the last state unchanged and never
        // re-subscribing.
        refreshJob = observeIsWelcomeBonusAvailableUseCase()
            .map { isWelcomeBonusAvailable ->
                _state.update { stateUi -> stateUi.copy(isWelcomeBonusVisible = isWelcomeBonusAvailable) }
                hotAnalytics.trackWelcomeBonusShown(isWelcomeBonusAvailable)
            }
            .catch { e -> Timber.e(e, "Could not load products") }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
