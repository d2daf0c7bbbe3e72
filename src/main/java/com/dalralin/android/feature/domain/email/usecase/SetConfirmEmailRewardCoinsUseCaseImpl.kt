/*
 * Delegates storing the confirm-email reward coins straight to EmailRepository and returns its
 * Result unchanged; a null coin count is passed through as is.
 */
package com.dalralin.android.feature.domain.email.usecase

import com.dalralin.android.feature.data.email.repository.EmailRepository
import javax.inject.Inject

class SetConfirmEmailRewardCoinsUseCaseImpl @Inject constructor(
    private val emailRepository: EmailRepository
) : SetConfirmEmailRewardCoinsUseCase {

    override suspend fun invoke(email: String, coins: Int?): Result<Unit> {
        return emailRepository.setConfirmEmailRewardCoins(email, coins)
    }
}
