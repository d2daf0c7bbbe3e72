/*
 * Declares suspend reads and writes for persisted email-confirmation end times and per-email
 * reward coins, plus a Flow for observing the verify-email banner hide time.
 */
package com.dalralin.android.feature.data.email.store

import kotlinx.coroutines.flow.Flow

interface EmailPreferences {
    suspend fun getConfirmEmailEndTimeMillis(): Long
    suspend fun setConfirmEmailEndTimeMillis(value: Long)

    fun observeVerifyEmailBannerHideTimeMillis(): Flow<Long>
    suspend fun setVerifyEmailBannerHideTimeMillis(value: Long)

    suspend fun setConfirmEmailRewardCoins(email: String, rewardCoins: Int?)
    suspend fun getConfirmEmailRewardCoins(email: String): Int?
}
