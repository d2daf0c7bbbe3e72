/*
 * Implements the reward lookup by delegating straight to the email repository and returning its
 * Result as is, with no extra mapping or error handling.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.data.email.repository.EmailRepository
import javax.inject.Inject

class GetConfirmEmailRewardCoinsUseCaseImpl @Inject constructor(
    private val emailRepository: EmailRepository,
) : GetConfirmEmailRewardCoinsUseCase {
    override suspend fun invoke(email: String): Result<Int?> {
        return emailRepository.getConfirmEmailRewardCoins(email = email)
    }
}
