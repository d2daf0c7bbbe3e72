/*
 * Verifies the email through the repository and, only when that succeeds, stores the reward coin
 * amount for it; the verify Result is returned unchanged.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.data.email.repository.EmailRepository

import javax.inject.Inject

internal class VerifyEmailUseCaseImpl @Inject constructor(
    private val emailRepository: EmailRepository
) : VerifyEmailUseCase {

    override suspend fun invoke(
        email: String,
        rewardCoins: Int?
    ): Result<Unit> = emailRepository.verifyEmail(email).onSuccess {
        // Skipped on failure, and whatever this call returns is ignored.
        emailRepository.setConfirmEmailRewardCoins(
            email = email,
            rewardCoins = rewardCoins
        )
    }
}
