/*
 * Contract for email verification and its locally kept state: confirm-email and banner-hide end
 * times in epoch-style millis, and reward coins stored per email address.
 */
package com.dalralin.android.feature.data.email.repository

import kotlinx.coroutines.flow.Flow

interface EmailRepository {
    suspend fun verifyEmail(email: String): Result<Unit>
    suspend fun getConfirmEmailEndTimeMillis(): Long
    suspend fun setConfirmEmailEndTimeMillis(value: Long)
    suspend fun setVerifyEmailBannerHideEndTimeMillis(value: Long): Result<Unit>
    fun observeVerifyEmailBannerHideEndTimeMillis(): Flow<Long>
    /**
     * A null rewardCoins is accepted.
     */
    suspend fun setConfirmEmailRewardCoins(email: String, rewardCoins: Int?): Result<Unit>
    suspend fun getConfirmEmailRewardCoins(email: String): Result<Int?>
}
