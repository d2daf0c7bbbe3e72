/*
 * Local storage for email state: the confirm-email deadline, the verify banner's hide deadline as
 * a stream, and per-address reward coin counts that may be null.
 */
package com.dalralin.android.feature.data.email.datasource

import kotlinx.coroutines.flow.Flow

interface EmailLocalDataSource {
    suspend fun getConfirmEmailEndTimeMillis(): Long?

    suspend fun setConfirmEmailEndTimeMillis(value: Long)

    suspend fun setVerifyEmailBannerHideEndTimeMillis(value: Long)

    fun observeVerifyEmailBannerHideEndTimeMillis(): Flow<Long?>

    suspend fun setConfirmEmailRewardCoins(email: String, rewardCoins: Int?)

    suspend fun getConfirmEmailRewardCoins(email: String): Int?
}
