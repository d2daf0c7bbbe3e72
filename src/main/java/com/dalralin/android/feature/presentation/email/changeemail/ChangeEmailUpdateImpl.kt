/*
 * Handles change email screen events: it tracks every event, clears a shown email error when the
 * text changes, and on save checks the email format before running a background sequence. That
 * sequence verifies the email, refreshes the user, starts the confirmation timer and closes the
 * screen. Screen state lives in a private MutableStateFlow exposed read-only. One-off reactions
 * such as hiding the keyboard, showing a message or closing go out through the onAction callback
 * rather than through state. The error handler logs and tracks a failure and reports it as a
 * message.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import com.dalralin.android.R
import com.dalralin.android.base.BaseUpdate
import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator
import com.dalralin.android.feature.domain.email.usecase.VerifyEmailUseCase
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase
import com.dalralin.android.lib.MyLib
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

class ChangeEmailUpdateImpl @AssistedInject constructor(
    @Assisted coroutineScope: CoroutineScope,
    @Assisted private val rewardCoins: Int?,
    @Assisted private val onAction: (action: ChangeEmailAction) -> Unit,
    private val verifyEmailUseCase: VerifyEmailUseCase,
    private val confirmEmailTimeMediator: ConfirmEmailTimeMediator,
    private val changeEmailAnalytics: ChangeEmailAnalytics,
    private val updateUserUseCase: UpdateUserUseCase,
) : BaseUpdate(coroutineScope), ChangeEmailUpdate {

    /**
     * Starts with save and input enabled and no error; this class changes only the error and
     * save-button fields.
     */
    private val _state: MutableStateFlow<ChangeEmailStateUi> = MutableStateFlow(
        value = ChangeEmailStateUi()
    )
    val state: StateFlow<ChangeEmailStateUi> = _state.asStateFlow()

    override fun dispatchEvent(event: ChangeEmailUIEvent) {
        // Every event is tracked first, including OnViewCreated, which otherwise does nothing.
        changeEmailAnalytics.track(event = event)
        when (event) {
            is ChangeEmailUIEvent.OnSaveClicked -> onSaveClicked(event = event)
            is ChangeEmailUIEvent.OnEmailChanged -> onEmailChanged()
            is ChangeEmailUIEvent.OnViewCreated -> Unit
        }
    }

    private fun onEmailChanged() {
        // Clears only an existing error, so ordinary typing leaves the state untouched.
        if (_state.value.emailErrorResId != null) {
            _state.update { it.copy(emailErrorResId = null) }
        }
    }

    private fun onSaveClicked(event: ChangeEmailUIEvent.OnSaveClicked) {
        onAction(ChangeEmailAction.HideKeyboard)

        // An invalid format sets the error and returns before any network call; the next edit
        // clears that error.
        if (!MyLib.isEmailValid(event.email)) {
            _state.update { it.copy(emailErrorResId = R.string.register_invalidEmail_error) }
            return
        }

        // The steps run in order, and getOrThrow throws on a failed result, so a verify failure
        // stops the user refresh, timer and close from running. The loading callbacks disable and
        // then re-enable the save button.
        launchSafe(
            coroutineContext = Dispatchers.IO,
            body = {
                verifyEmailUseCase.invoke(email = event.email, rewardCoins = rewardCoins).getOrThrow()
                updateUserUseCase.invoke().getOrThrow()
                changeEmailAnalytics.trackOnEmailChangeSuccess()
                confirmEmailTimeMediator.startConfirmEmailTimer()
                changeEmailAnalytics.trackOnTimerStarted()

                onAction(ChangeEmailAction.CloseScreen)
            },
            handleError = { error ->
                Timber.e(error, "Could not change email")
                changeEmailAnalytics.trackOnEmailChangeError()
                onAction(ChangeEmailAction.ShowMessage(messageResId = R.string.could_not_change_email))
            },
            start = { _state.update { it.copy(isSaveButtonEnabled = false) } },
            finish = { _state.update { it.copy(isSaveButtonEnabled = true) } }
        )
    }
}
