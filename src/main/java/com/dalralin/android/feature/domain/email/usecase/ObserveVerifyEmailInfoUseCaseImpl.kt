/*
 * Combines the user's safety profile, a confirm-email block flag, whether a message has been sent,
 * a banner-hidden flag and the custom frontend config into one VerifyEmailInfo stream. The two
 * time-based sources are first reduced from a millis value to a nonzero-or-not flag and
 * deduplicated, so repeated equal flags do not cause new results. The offer is available only when
 * every condition passes, and the reward amount falls back to zero.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.data.email.repository.EmailRepository
import com.dalralin.android.feature.domain.chat.usecase.ObserveIsMessageSendUseCase
import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase
import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator
import com.dalralin.android.feature.domain.email.entity.VerifyEmailInfo
import com.dalralin.android.feature.domain.user.usecase.ObserveUserSafetyUseCase
import com.dalralin.android.utils.TimerFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ObserveVerifyEmailInfoUseCaseImpl @Inject constructor(
    private val emailRepository: EmailRepository,
    private val observeIsMessageSendUseCase: ObserveIsMessageSendUseCase,
    private val observeUserSafetyUseCase: ObserveUserSafetyUseCase,
    private val confirmEmailTimeMediator: ConfirmEmailTimeMediator,
    private val observeCustomConfigUseCase: ObserveCustomConfigUseCase,
) : ObserveVerifyEmailInfoUseCase {

    /**
     * combine emits nothing until all five sources have emitted at least once, then recomputes on
     * every new value from any of them.
     */
    override fun invoke(): Flow<VerifyEmailInfo> = combine(
        observeUserSafetyUseCase(),
        observeIsConfirmEmailBlocked(),
        observeIsMessageSendUseCase(),
        observeIsVerifyEmailBannerHidden(),
        observeCustomConfigUseCase()
    ) { userProfile, isConfirmEmailBlocked, isMessageSent, isBannerHidden, frontendParams ->
        val verifyEmail = frontendParams.frontParams.motivatedVerification
        val rewardCoins = verifyEmail?.rewardAmount
        // Example: feature enabled with reward 50, a non-null user who is neither verified nor
        // rewarded, not blocked, a message sent and the banner not hidden gives true; a null or
        // nonpositive reward alone gives false.
        val isVerifyEmailAvailable = userProfile != null &&
                verifyEmail?.isEnabled == true &&
                !(
                        (rewardCoins ?: 0) <= 0 ||
                                userProfile.isEmailVerified ||
                                userProfile.isConfirmEmailRewarded ||
                                isConfirmEmailBlocked ||
                                !isMessageSent ||
                                isBannerHidden
                        )

        return@combine VerifyEmailInfo(
            isEnabled = isVerifyEmailAvailable,
            coins = rewardCoins ?: 0,
        )
    }

    private fun observeIsVerifyEmailBannerHidden(): Flow<Boolean> {
        // transformLatest cancels the running timer when a new hide end time arrives, so only the
        // latest deadline drives the flag.
        return emailRepository.observeVerifyEmailBannerHideEndTimeMillis()
            .transformLatest { emitAll(TimerFactory.createDownToTimer(it)) }
            .map { it != 0L }
            .distinctUntilChanged()
    }

    private fun observeIsConfirmEmailBlocked(): Flow<Boolean> {
        // Any nonzero value from the mediator counts as confirming being blocked.
        return confirmEmailTimeMediator.observeConfirmEmailTimeMillis()
            .map { it != 0L }
            .distinctUntilChanged()
    }

}
