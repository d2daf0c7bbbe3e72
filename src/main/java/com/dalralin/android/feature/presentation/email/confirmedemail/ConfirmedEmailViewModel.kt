/*
 * Rewards the user for a confirmed email. On creation, it loads the current user's pending reward
 * coins, saves them as an email bonus, clears the stored reward, marks the coins as received, then
 * shows the amount and tracks that the screen was shown. UI events come in through dispatchEvent.
 * One-off navigation goes out through actions, and screen data through state.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

import com.dalralin.android.UserAuth
import com.dalralin.android.base.BaseViewModel
import com.dalralin.android.feature.domain.bonus.SaveBonusUseCase
import com.dalralin.android.feature.domain.bonus.entity.BonusType
import com.dalralin.android.feature.domain.email.usecase.GetConfirmEmailRewardCoinsUseCase
import com.dalralin.android.feature.domain.email.usecase.SetConfirmEmailRewardCoinsUseCase
import com.dalralin.android.feature.domain.user.usecase.SaveFrontendDataUseCase
import com.dalralin.android.utils.launchSafe
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ConfirmedEmailViewModel @Inject constructor(
    private val getConfirmEmailRewardCoinsUseCase: GetConfirmEmailRewardCoinsUseCase,
    private val saveBonusUseCase: SaveBonusUseCase,
    private val setConfirmEmailRewardCoinsUseCase: SetConfirmEmailRewardCoinsUseCase,
    private val saveFrontendDataUseCase: SaveFrontendDataUseCase,
    private val confirmedEmailAnalytics: ConfirmedEmailAnalytics
) : BaseViewModel() {

    /**
     * Actions
     */
    private val _actions = Channel<ConfirmedEmailAction>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each action to a single collector once. The buffer lets trySend in
     * onOkClicked succeed while no collector is active.
     */
    val actions: Flow<ConfirmedEmailAction> = _actions.receiveAsFlow()

    /**
     * State
     */
    private val _state = MutableStateFlow(ConfirmedEmailStateUi())
    val state: StateFlow<ConfirmedEmailStateUi> = _state.asStateFlow()

    init {
        // Runs once per view model instance, so the reward is granted only on first creation.
        refresh()
    }

    /**
     * Handle ui events
     */
    fun dispatchEvent(event: ConfirmedEmailUIEvent) {
        when (event) {
            is ConfirmedEmailUIEvent.OnOkClicked -> onOkClicked()
        }
    }

    private fun onOkClicked() {
        _actions.trySend(ConfirmedEmailAction.CloseScreen)
    }

    private fun refresh() {
        launchSafe(Dispatchers.IO, {
            val email = UserAuth.get().userProfile.email
            // A null reward closes the screen and returns before anything is saved. A null email
            // or a failed result throws, and the error lambda only logs it.
            val coins = getConfirmEmailRewardCoinsUseCase.invoke(email!!).getOrThrow() ?: run {
                _actions.send(ConfirmedEmailAction.CloseScreen)
                return@launchSafe
            }

            //Update ui and backend when that screen is opened
            saveBonusUseCase(BonusType.EMAIL_REWARD, coins).getOrThrow()
            setConfirmEmailRewardCoinsUseCase(email = email!!, coins = null).getOrThrow()
            saveFrontendDataUseCase(isConfirmEmailRewarded = true).getOrThrow()

            // The coin amount appears only after all three saves have succeeded.
            _state.update { it.copy(earnCoins = coins) }

            confirmedEmailAnalytics.trackShown()
        }, { error ->
            Timber.e(error, "Could not reward confirm email")
        })
    }
}
