/*
 * Holds the search screen's UI state and its one-shot navigation actions. On creation it
 * subscribes to welcome-bonus availability, copies each value into the state flow and reports it
 * to analytics. UI events are tracked first, then turned into actions sent through a buffered
 * channel that the screen collects.
 */
package com.dalralin.android.search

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

class SearchViewModel @Inject constructor(
    private val observeIsWelcomeBonusAvailableUseCase: ObserveIsWelcomeBonusAvailableUseCase,
    private val searchAnalytics: SearchAnalytics,
) : BaseViewModel() {

    private var refreshJob: Job? = null

    /**
     * Exposed through receiveAsFlow, so each action reaches only one collector and is consumed
     * once.
     */
    private val _actions: Channel<SearchAction> = Channel(Channel.BUFFERED)
    val actions: Flow<SearchAction> = _actions.receiveAsFlow()

    private val _state = MutableStateFlow(SearchStateUi())
    val state: StateFlow<SearchStateUi> = _state.asStateFlow()

    init {
        refresh()
    }

    fun dispatchEvent(event: SearchUIEvent) {
        searchAnalytics.track(event)
        when (event) {
            is SearchUIEvent.OnWelcomeBonusClicked -> _actions.trySend(SearchAction.ShowPurchaseScreen)
        }
    }

    private fun refresh() {
        // Cancels the previous subscription so that only one collection writes to the state at a
        // time.
        refreshJob?.cancel()
        refreshJob = observeIsWelcomeBonusAvailableUseCase()
            .map { isWelcomeBonusAvailable ->
                _state.update { it.copy(isWelcomeBonusAvailable = isWelcomeBonusAvailable) }
                // Runs on every emission, so a repeated availability value is reported again.
                searchAnalytics.trackWelcomeBonusShown(isWelcomeBonusAvailable)
            }
            .catch { e ->
                Timber.e(e, "Could not load data")
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
