/*
 * Contract to verify an email with an optional reward coin amount.
 */
package com.dalralin.android.feature.domain.email.usecase

interface VerifyEmailUseCase {
    suspend operator fun invoke(email: String, rewardCoins: Int?): Result<Unit>
}
