/*
 * Backs a notifications screen that shows an email-verification banner. On creation it observes
 * verify-email info and copies the coins, visibility and button text into a state flow. One-off
 * navigation actions go out through a buffered channel. Each UI event is tracked first, then
 * either sends an action carrying the coins in state or hides the banner off the main thread.
 */
package com.dalralin.android.notice

import androidx.lifecycle.viewModelScope
import com.dalralin.android.R
import com.dalralin.android.base.BaseViewModel
import com.dalralin.android.feature.domain.email.usecase.HideVerifyEmailBannerUseCase
import com.dalralin.android.feature.domain.email.usecase.ObserveVerifyEmailInfoUseCase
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
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class NotificationsViewModel @Inject constructor(
    private val hideVerifyEmailBannerUseCase: HideVerifyEmailBannerUseCase,
    private val observeVerifyEmailInfoUseCase: ObserveVerifyEmailInfoUseCase,
    private val notificationsAnalytics: NotificationsAnalytics,
) : BaseViewModel() {

    /**
     * Buffered channel: trySend fails without suspending once the buffer is full, and
     * receiveAsFlow hands each action to only one collector.
     */
    private val _actions = Channel<NotificationsAction>(Channel.BUFFERED)
    val actions: Flow<NotificationsAction> = _actions.receiveAsFlow()

    private val _state = MutableStateFlow(NotificationsStateUi())
    val state: StateFlow<NotificationsStateUi> = _state.asStateFlow()

    /**
     * Kept so a repeated refresh cancels the earlier collection instead of running two.
     */
    private var refreshJob: Job? = null

    init {
        refresh()
    }

    fun dispatchEvent(event: NotificationsUIEvent) {
        notificationsAnalytics.track(event)
        when (event) {
            is NotificationsUIEvent.OnVerifyEmailGetCoinsClicked -> onVerifyEmailGetCoinsClicked()
            is NotificationsUIEvent.OnVerifyEmailCloseClicked -> onConfirmEmailCloseClicked()
        }
    }

    private fun onVerifyEmailGetCoinsClicked() {
        // Coins come from current state, so before the first info arrives this sends the default
        // from NotificationsStateUi.
        _actions.trySend(NotificationsAction.OpenEmailVerificationScreen(coins = _state.value.verifyEmailCoins))
    }

    private fun onConfirmEmailCloseClicked() {
        // getOrThrow turns a failed result into an exception so onError logs it.
        viewModelScope.launchSafe(
            coroutineContext = Dispatchers.IO,
            body = { hideVerifyEmailBannerUseCase().getOrThrow() },
            handleError = { error -> Timber.e(error, "Could not hide verify email banner") },
        )
    }

    private fun refresh() {
        // After an upstream error, catch logs it and collection stops until refresh runs again.
        refreshJob?.cancel()
        refreshJob = observeVerifyEmailInfoUseCase()
            .map { info ->
                _state.update {
                    // Coins feed both the stored count and the button's format argument, so 50
                    // coins gives params of [50].
                    it.copy(
                        verifyEmailCoins = info.coins,
                        isVerifyEmailVisible = info.isEnabled,
                        verifyEmailButtonText = StringResWrapper(
                            resId = R.string.verify_email_banner_button_text,
                            params = listOf(info.coins),
                        ),
                    )
                }
                // Runs on every emission with the latest isEnabled, on IO because of flowOn below.
                notificationsAnalytics.trackVerifyEmailBannerShownIfNeed(isVisible = info.isEnabled)
            }
            .catch { e -> Timber.e(e, "Could not load data") }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }
}
