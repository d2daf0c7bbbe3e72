package app.mirrors

import androidx.lifecycle.viewModelScope
import app.binding.CallbackDispatcher
import app.flows.ToggleFlows
import app.lambdas.FlowOperatorLambda
import app.lambdas.MirrorCombineLambda
import app.toggle.ToggleController
import app.util.SharedHelpers
import app.viewmodel.BaseViewModel
import Rc.E0
import Rc.Q_2
import Uc.X_2
import Uc.c0_2

class MirrorStateViewModel(
    context: CallbackDispatcher,
    toggleController: ToggleController,
) : BaseViewModel() {

    private var job: E0? = null
    val eventFlow = Uc.k.u(L.a_2.b(-2, 6, null))
    /**
     * The state starts as MirrorState(false) before any combined value arrives.
     */
    val state = Uc.k.c(MirrorState(false))
    val stateFlow = c0_2(state)

    init {
        job?.cancel(null)
        // The profile and toggle flows are combined, and the collection runs in viewModelScope, so
        // it stops when the view model is cleared. The handle is kept in job.
        job = Uc.k.t(
            Uc.k.r(
                Uc.r(
                    X_2(
                        SharedHelpers.observeProfile(context),
                        ToggleFlows.observe(toggleController),
                        MirrorCombineLambda(this, null, 1),
                    ),
                    FlowOperatorLambda(3, null, 3),
                ),
                Q_2.a,
            ),
            viewModelScope,
        )
    }
}
