/*
 * Drives the notifications screen. It holds a state that starts hidden with zero coins and no
 * button text, and it collects the navigation coordinator's state for the view model's lifetime.
 * User actions turn into analytics jobs, one-shot events and repository refreshes.
 * VerifyEmailClick tracks the click and emits an event carrying the current coin count.
 * RefreshRequested tracks the action and runs a refresh on the IO dispatcher. Any other action
 * does nothing.
 */
package app.notifications

import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import data.AccountRepository
import flows.BoundFlow
import handlers.FlowErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import navigation.NavigationCoordinator
import scopes.AppScope
import util.launchSafely

public class NotificationsViewModel(
    val repository: AccountRepository,
    navigationCoordinator: NavigationCoordinator,
    private val analytics: AnalyticsTracker,
) : BaseViewModel() {
    /**
     * A buffered channel read through receiveAsFlow delivers each event to a single collector and
     * holds it until it is collected.
     */
    private val events: Channel<OpenEmailEvent> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<OpenEmailEvent> = events.receiveAsFlow()
    val stateFlow: MutableStateFlow<NotificationsStateUi> =
        MutableStateFlow(NotificationsStateUi(0, false, null))
    val state: StateFlow<NotificationsStateUi> = stateFlow.asStateFlow()
    private var job: Job? = null

    init {
        job?.cancel(null)
        val source = navigationCoordinator.observeState()
        val boundFlow = BoundFlow(source, this, 4)
        val handledFlow = Uc.r(boundFlow, FlowErrorHandler(3, null, 5))
        // flowOn moves the upstream chain onto the IO dispatcher, and launchIn ties collection to
        // viewModelScope, so it stops when the view model is cleared.
        job = handledFlow.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }

    public fun onEvent(action: NotificationsAction) {
        val verifyEmailEvent = action is VerifyEmailClick
        if (verifyEmailEvent) {
            AppScope.scope.launch(block = TrackVerifyEmailJob())
        } else if (action is RefreshRequested) {
            AppScope.scope.launch(block = TrackRefreshJob())
        }

        if (verifyEmailEvent) {
            // trySend does not suspend: if the buffer is full, the result reports failure and this
            // event is dropped.
            events.trySend(
                OpenEmailEvent(stateFlow.value.verifyEmailCoins),
            )
        } else if (action is RefreshRequested) {
            // launchSafely receives the scope, the dispatcher and the job that calls refresh and
            // rethrows its failure.
            launchSafely(
                viewModelScope,
                Dispatchers.IO,
                VerifyEmailCollectJob(this),
            )
        }
    }
}
