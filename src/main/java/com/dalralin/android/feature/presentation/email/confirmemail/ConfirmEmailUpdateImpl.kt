/*
 * Handles the confirm-email screen's events and reports outcomes through a callback and a button
 * state. Every event is logged to analytics first. A wrong-email click asks the host to switch to
 * the change-email screen. A resend click sends a verification request on the IO dispatcher,
 * starts the confirm timer and disables the button while the request runs.
 */
package com.dalralin.android.feature.presentation.email.confirmemail

import com.dalralin.android.R
import com.dalralin.android.base.BaseUpdate
import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator
import com.dalralin.android.feature.domain.email.usecase.VerifyEmailUseCase
import com.dalralin.android.utils.launchSafe
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ConfirmEmailUpdateImpl @AssistedInject constructor(
    @Assisted coroutineScope: CoroutineScope,
    @Assisted private val rewardCoins: Int?,
    @Assisted private val onAction: (ConfirmEmailAction) -> Unit,
    private val verifyEmailUseCase: VerifyEmailUseCase,
    private val confirmEmailTimeMediator: ConfirmEmailTimeMediator,
    private val confirmEmailAnalytics: ConfirmEmailAnalytics
) : BaseUpdate(coroutineScope), ConfirmEmailUpdate {

    /**
     * Only this class writes the state, and the screen reads the public `state`.
     */
    private val _state = MutableStateFlow(ConfirmEmailStateUi())
    val state: StateFlow<ConfirmEmailStateUi> = _state.asStateFlow()

    override fun dispatchEvent(event: ConfirmEmailUIEvent) {
        // Analytics runs before the branch, so even ignored events such as OnViewCreated are
        // logged.
        confirmEmailAnalytics.track(event = event)
        when (event) {
            ConfirmEmailUIEvent.OnWrongEmailClicked -> onWrongEmailClicked()
            is ConfirmEmailUIEvent.OnResendLinkClicked -> {
                onResendLinkClicked(event = event)
            }
            else -> Unit
        }
    }

    private fun onWrongEmailClicked() {
        onAction(ConfirmEmailAction.SetChangeEmailScreenType)
    }

    private fun onResendLinkClicked(event: ConfirmEmailUIEvent.OnResendLinkClicked) {
        val email = event.email
        // A null or empty address does nothing at all: no request is made and the button is not
        // disabled.
        if (!email.isNullOrEmpty()) {
            // getOrThrow turns a failed result into an exception. The timer and timer analytics
            // therefore run only after verification succeeds; otherwise the error block logs it
            // and shows a message.
            launchSafe(
                Dispatchers.IO,
                body = {
                    verifyEmailUseCase(
                        email = email,
                        rewardCoins = rewardCoins,
                    ).getOrThrow()
                    confirmEmailTimeMediator.startConfirmEmailTimer()
                    confirmEmailAnalytics.trackOnTimerStarted()
                },
                handleError = { exception ->
                    Timber.e(exception, "Could not verify email")
                    onAction(ConfirmEmailAction.ShowMessage(R.string.could_not_verify_email))
                },
                start = {
                    _state.update {
                        // This disables the button while the request is in flight, so repeated
                        // taps cannot start parallel requests.
                        it.copy(isResendButtonEnabled = false)
                    }
                },
                finish = {
                    _state.update {
                        // This sets the flag back to true in onFinally, so the button becomes
                        // usable again after success or failure.
                        it.copy(isResendButtonEnabled = true)
                    }
                }
            )
        }
    }
}
