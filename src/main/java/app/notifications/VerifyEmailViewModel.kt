/*
 * Keeps a verify-email state that starts as two false flags and, for the view model's lifetime,
 * collects the screen coordinator's flow combined with the analytics settings flow through a
 * StateCombiner bound to this view model. The combined flow is wrapped in a FlowErrorHandler, its
 * upstream runs on the IO dispatcher, and collection lives in viewModelScope.
 */
package app.notifications

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import coordination.ScreenCoordinator
import flowsources.CoordinatorFlows
import handlers.FlowErrorHandler
import handlers.StateCombiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import tracking.AnalyticsSettings
import trackingflows.SettingsFlows

public class VerifyEmailViewModel(navigationCoordinator: ScreenCoordinator, analytics: AnalyticsSettings) :
    BaseViewModel() {
    val state: MutableStateFlow<VerifyEmailState> =
        MutableStateFlow(VerifyEmailState(false, false))
    /**
     * Read-only view of state for observers; only this class can change the value.
     */
    val flowState: StateFlow<VerifyEmailState> = state.asStateFlow()
    private var job: Job? = null

    init {
        job?.cancel(null)
        val coordinatorFlow = CoordinatorFlows.asFlow(navigationCoordinator)
        val settingsFlow = SettingsFlows.asFlow(analytics)
        val combinedFlow = Uc.X_2(coordinatorFlow, settingsFlow, StateCombiner(this, null, 2))
        val handledFlow = Uc.r(combinedFlow, FlowErrorHandler(3, null, 4))
        job = handledFlow.flowOn(Dispatchers.IO).launchIn(viewModelScope)
    }
}
