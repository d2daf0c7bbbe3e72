/*
 * Holds the dependencies and screen state for email confirmation. ConfirmEmailCoroutine and id 0
 * of MultiActionCallback read its public repository, analytics, mediator and dispatcher properties
 * directly.
 */
package app.confirmemail

import analytics.AnalyticsClient
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import base.BaseViewModel
import data.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timing.ConfirmEmailTimeMediator
import ui.EventDispatcher

class ConfirmEmailViewModel(
    scope: CloseableCoroutineScope,
    val userId: Int?,
    val dataSource: EventDispatcher,
    val authRepository: AuthRepository,
    val confirmEmailTimeMediator: ConfirmEmailTimeMediator,
    val timeMediator: com.google.android.material.shape.f_2,
    val analytics: AnalyticsClient,
) : BaseViewModel(scope) {
    /**
     * Starts from a default ConfirmEmailState. Writers update lazyState, while observers collect
     * the read-only stateFlow view of the same flow.
     */
    val lazyState: MutableStateFlow<ConfirmEmailState> = MutableStateFlow(ConfirmEmailState())
    val stateFlow: StateFlow<ConfirmEmailState> = lazyState.asStateFlow()
}
