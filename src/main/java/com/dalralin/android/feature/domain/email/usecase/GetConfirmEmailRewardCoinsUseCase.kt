/*
 * Declares a suspendable lookup of the coin reward for confirming an email.
 */
package com.dalralin.android.feature.domain.email.usecase

interface GetConfirmEmailRewardCoinsUseCase {
    suspend operator fun invoke(email: String): Result<Int?>
}
