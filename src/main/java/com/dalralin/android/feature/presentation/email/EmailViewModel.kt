/*
 * Drives the email screen by merging the user profile, the confirm-email and change-email
 * sub-states, the confirmation timer and an edit-mode flag into one EmailStateUi. Close and retry
 * events from dispatchEvent are handled here, while confirm and change events go to the two update
 * objects built from the factories. Those objects report back through handler callbacks, which
 * either switch edit mode or forward one-off actions to the actions channel. refresh runs at
 * construction and again on retry, replacing any earlier collection.
 */
package com.dalralin.android.feature.presentation.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dalralin.android.base.BaseViewModel
import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailAction
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailUIEvent
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailUpdateFactory
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailAction
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailUIEvent
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailUpdateFactory

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

import timber.log.Timber

class EmailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    confirmEmailUpdateFactory: ConfirmEmailUpdateFactory,
    changeEmailUpdateFactory: ChangeEmailUpdateFactory,
    private val emailScreenCreator: EmailScreenCreator,
    private val confirmEmailTimeMediator: ConfirmEmailTimeMediator,
    private val observeUserUseCase: ObserveUserUseCase,
    private val updateUserUseCase: UpdateUserUseCase
) : BaseViewModel() {

    /**
     * Holds the running combine collection so that a retry can cancel it before starting another,
     * which keeps two collectors from writing the same state.
     */
    private var refreshJob: Job? = null
    /**
     * Carries one-off actions to the screen. The buffered channel lets trySend queue an action
     * without suspending when no collector is attached, and receiveAsFlow hands each action to a
     * single collector.
     */
    private val _actions = Channel<EmailBaseAction>(Channel.BUFFERED)
    val actions: Flow<EmailBaseAction> = _actions.receiveAsFlow()
    private val _state = MutableStateFlow(emailScreenCreator.createInitialState())
    val state = _state.asStateFlow()
    /**
     * Null when the extra was not passed. The same value goes to both update objects.
     */
    private val rewardCoins: Int? = savedStateHandle.get<Int>(EXTRA_REWARD_COINS)
    private val confirmEmailUpdate = confirmEmailUpdateFactory.create(
        coroutineScope = viewModelScope,
        rewardCoins = rewardCoins,
        onAction = ::confirmEmailActionHandler
    )
    private val changeEmailUpdate = changeEmailUpdateFactory.create(
        coroutineScope = viewModelScope,
        rewardCoins = rewardCoins,
        onAction = ::changeEmailActionHandler
    )
    /**
     * Starts true only when the initial state is already the change-email screen. It is also an
     * input to combine, so setting it re-maps the state.
     */
    private val isEditMode = MutableStateFlow(_state.value.screenType == EmailScreenType.CHANGE_EMAIL)

    init {
        refresh()
    }

    fun dispatchEvent(event: EmailEvent) {
        when (event) {
            is EmailUIEvent.OnCloseClicked -> onCloseClicked()
            is EmailUIEvent.OnRetryClicked -> onRetryClicked()
            is ConfirmEmailUIEvent -> confirmEmailUpdate.dispatchEvent(event)
            is ChangeEmailUIEvent -> changeEmailUpdate.dispatchEvent(event)
        }
    }

    private fun onCloseClicked() {
        _actions.trySend(EmailAction.CloseScreen)
    }

    private fun onRetryClicked() {
        refresh()
    }

    /**
     * SetChangeEmailScreenType stays inside the view model as an edit-mode switch. Every other
     * confirm action reaches the screen through actions.
     */
    private fun confirmEmailActionHandler(action: ConfirmEmailAction) {
        when (action) {
            is ConfirmEmailAction.SetChangeEmailScreenType -> {
                isEditMode.value = true
            }
            else -> {
                _actions.trySend(action)
            }
        }
    }

    private fun changeEmailActionHandler(action: ChangeEmailAction) {
        _actions.trySend(action)
    }

    private fun refresh() {
        refreshJob?.cancel()
        // combine emits only after all five sources have emitted once, and then again whenever any
        // one of them changes.
        refreshJob = combine(
            observeUserUseCase(),
            confirmEmailUpdate.state,
            changeEmailUpdate.state,
            confirmEmailTimeMediator.observeConfirmEmailTimeMillis(),
            isEditMode,
        ) { profile,
            confirmEmailUpdateUiState,
            changeEmailUpdateStateUi,
            confirmEmailTimeMillis,
            isEditMode ->
            requireNotNull(profile)
            // requireNotNull throws on a null profile, and the catch below turns that into the
            // error state. update applies map atomically to the current state.
            _state.update {
                emailScreenCreator.map(
                    state = it,
                    profile = profile,
                    confirmEmailState = confirmEmailUpdateUiState,
                    changeEmailState = changeEmailUpdateStateUi,
                    confirmEmailTimeMillis = confirmEmailTimeMillis,
                    isEditMode = isEditMode,
                )
            }
        }.onStart {
            // Runs before any source emits, so the screen shows loading until the first combined
            // value arrives.
            _state.update { emailScreenCreator.loading(it) }
        }
            .catch { e ->
                Timber.e(e, "Could not load data")
                // Catching ends this collection. The screen stays in the error state until
                // OnRetryClicked calls refresh again.
                _state.update { emailScreenCreator.error(it) }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    companion object {

        const val EXTRA_REWARD_COINS = "EXTRA_REWARD_COINS"
    }
}
