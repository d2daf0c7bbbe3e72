/*
 * Builds the chats screen state for the verify-email banner and welcome bonus, and turns UI events
 * into one-shot navigation actions. On creation it combines two observed use-case flows into a
 * ChatsStateUi StateFlow. Every event is tracked by analytics before it is handled. Closing the
 * banner runs the hide use case on IO without touching state here.
 */
package com.dalralin.android.chats

import androidx.lifecycle.viewModelScope
import com.dalralin.android.R
import com.dalralin.android.base.BaseViewModel
import com.dalralin.android.feature.domain.email.usecase.HideVerifyEmailBannerUseCase
import com.dalralin.android.feature.domain.email.usecase.ObserveVerifyEmailInfoUseCase
import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCase
import com.dalralin.android.model.StringResWrapper
import com.dalralin.android.utils.launchSafe
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ChatsViewModel @Inject constructor(
    private val hideVerifyEmailBannerUseCase: HideVerifyEmailBannerUseCase,
    private val observeVerifyEmailInfoUseCase: ObserveVerifyEmailInfoUseCase,
    private val chatsAnalytics: ChatsAnalytics,
    private val observeIsWelcomeBonusAvailableUseCase: ObserveIsWelcomeBonusAvailableUseCase,
) : BaseViewModel() {

    /**
     * Holds the running collection so a repeated refresh can cancel it first and keep only one
     * collector.
     */
    private var refreshJob: Job? = null
    /**
     * trySend never suspends and drops the action when the buffer is full; receiveAsFlow gives
     * each action to one collector.
     */
    private val _actions: Channel<ChatsAction> = Channel(Channel.BUFFERED)
    val actions: Flow<ChatsAction> = _actions.receiveAsFlow()

    private val _state = MutableStateFlow(ChatsStateUi())
    val state: StateFlow<ChatsStateUi> = _state.asStateFlow()

    init {
        refresh()
    }

    fun dispatchEvent(event: ChatsUIEvent) {
        chatsAnalytics.track(event)
        when (event) {
            is ChatsUIEvent.OnVerifyEmailGetCoinsClicked -> onVerifyEmailGetCoinsClicked()
            is ChatsUIEvent.OnVerifyEmailCloseClicked -> onConfirmEmailCloseClicked()
            is ChatsUIEvent.OnWelcomeBonusClicked -> _actions.trySend(ChatsAction.OpenPurchaseScreen)
        }
    }

    private fun onVerifyEmailGetCoinsClicked() {
        // Passes the coin count from the latest state, so before the first emission it is the
        // ChatsStateUi default.
        _actions.trySend(ChatsAction.OpenEmailVerificationScreen(_state.value.verifyEmailCoins))
    }

    private fun onConfirmEmailCloseClicked() {
        viewModelScope.launchSafe(Dispatchers.IO, {
            hideVerifyEmailBannerUseCase().getOrThrow()
        }, { error ->
            Timber.e(error, "Could not hide verify email banner")
        })
    }

    private fun refresh() {
        refreshJob?.cancel()
        // combine waits until both flows have emitted, then rebuilds state on every change of
        // either; flowOn moves the upstream and this lambda onto IO, and catch logs an error,
        // which ends collection and leaves the last state.
        refreshJob = combine(
            observeVerifyEmailInfoUseCase(),
            observeIsWelcomeBonusAvailableUseCase(),
        ) { info, isWelcomeBonusAvailable ->
                _state.update {
                    // Arguments are positional, so they must follow ChatsStateUi's constructor
                    // order; coins 50 also becomes the button text argument listOf(50).
                    it.copy(
                        info.coins,
                        info.isEnabled,
                        StringResWrapper(R.string.verify_email_banner_button_text, listOf(info.coins)),
                        isWelcomeBonusAvailable,
                    )
                }
                // These run on every emission, not only when a value changes.
                chatsAnalytics.trackVerifyEmailBannerShownIfNeed(info.isEnabled)
                chatsAnalytics.trackWelcomeBonusShown(isWelcomeBonusAvailable)
            }
            .catch { e ->
                Timber.e(e, "Could not load data")
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
