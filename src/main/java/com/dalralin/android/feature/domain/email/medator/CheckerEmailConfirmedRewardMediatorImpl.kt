/*
 * Polls the user's profile in the background until its email is verified, then emits a single
 * dialog action. startCheckReward launches one flow in this object's own IO scope, and that flow
 * runs checkReward. Any exception restarts the whole check after a one-second pause. Polling
 * happens only when motivated verification is enabled and the reward lookup for the profile email
 * gives a positive coin count. It stops without emitting if the reward was already granted.
 */
package com.dalralin.android.feature.domain.email.medator

import com.dalralin.android.CuApplication
import com.dalralin.android.UserAuth
import com.dalralin.android.feature.domain.email.usecase.GetConfirmEmailRewardCoinsUseCase
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.retry
import timber.log.Timber

class CheckerEmailConfirmedRewardMediatorImpl @Inject constructor(
    private val getConfirmEmailRewardCoinsUseCase: GetConfirmEmailRewardCoinsUseCase,
    private val updateUserUseCase: UpdateUserUseCase,
) : CheckerEmailConfirmedRewardMediator, CoroutineScope {

    private companion object {
        /**
         * One second, in milliseconds, used as both the poll interval and the pause before a
         * retry.
         */
        const val DELAY_CHECK_EMAIL_CONFIRM_REWARD = 1000L
    }

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.IO

    private var checkEmailConfirmRewardJob: Job? = null

    /**
     * Replay of one lets a collector that subscribes late still receive the dialog action;
     * DROP_OLDEST means emit never suspends.
     */
    private val _actions = MutableSharedFlow<CheckerEmailConfirmedRewardAction>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val actions: Flow<CheckerEmailConfirmedRewardAction> = _actions.asSharedFlow()

    override fun startCheckReward() {
        // Skips the call while a check is still running, so only one job polls at a time.
        if (checkEmailConfirmRewardJob?.isActive == true) return

        checkEmailConfirmRewardJob = flow {

            checkReward()

            emit(Unit)
        }
            .retry {
                Timber.e(it, "Could not check confirm email reward")
                delay(DELAY_CHECK_EMAIL_CONFIRM_REWARD)
                true
            }
            .flowOn(Dispatchers.IO)
            .launchIn(this)
    }

    private suspend fun checkReward() {
        val motivatedVerification = CuApplication.get().frontParams?.motivatedVerification
        var userProfile = UserAuth.get().userProfile
        val email = userProfile.email

        // A failed lookup counts as zero coins.
        val coins = getConfirmEmailRewardCoinsUseCase(email).getOrNull() ?: 0

        // Also returns when front params are null.
        if (motivatedVerification?.isEnabled != true || coins <= 0) return

        // Poll the profile until the email is verified, then show the reward dialog once
        while (isActive) {
            if (userProfile.isConfirmEmailRewarded) break

            if (userProfile.isEmailVerified) {
                _actions.emit(CheckerEmailConfirmedRewardAction.ShowConfirmedEmailRewardDialog)
                break
            }

            delay(DELAY_CHECK_EMAIL_CONFIRM_REWARD)

            // A failed refresh throws here and is handled by the retry in startCheckReward.
            userProfile = updateUserUseCase().getOrThrow()
        }
    }
}
