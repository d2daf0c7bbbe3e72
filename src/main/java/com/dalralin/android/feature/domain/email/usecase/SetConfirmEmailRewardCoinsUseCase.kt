/*
 * Contract for storing the coin reward tied to confirming a given email.
 */
package com.dalralin.android.feature.domain.email.usecase

interface SetConfirmEmailRewardCoinsUseCase {
    suspend operator fun invoke(email: String, coins: Int?): Result<Unit>
}
