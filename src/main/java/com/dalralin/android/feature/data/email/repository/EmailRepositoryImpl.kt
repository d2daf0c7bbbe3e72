/*
 * Implements the email repository by delegating each call to one data source and adding no logic
 * of its own. Only verification goes to the remote source, while timers and reward counts come
 * from local storage. Most calls are wrapped in runCatching, so exceptions reach callers as
 * Result.failure. The confirm-email end time getter and setter, and the banner flow, are not
 * wrapped, so their exceptions propagate directly to the caller.
 */
package com.dalralin.android.feature.data.email.repository

import com.dalralin.android.feature.data.email.datasource.EmailLocalDataSource
import com.dalralin.android.feature.data.email.datasource.EmailRemoteDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class EmailRepositoryImpl @Inject constructor(
    private val emailRemoteDataSource: EmailRemoteDataSource,
    private val emailLocalDataSource: EmailLocalDataSource
) : EmailRepository {

    /**
     * Succeeds when the remote call returns without throwing, and any thrown exception becomes a
     * failure.
     */
    override suspend fun verifyEmail(
        email: String
    ): Result<Unit> = runCatching { emailRemoteDataSource.verifyEmail(email) }

    override suspend fun getConfirmEmailEndTimeMillis(): Long =
        emailLocalDataSource.getConfirmEmailEndTimeMillis() ?: 0L

    override suspend fun setConfirmEmailEndTimeMillis(value: Long) =
        emailLocalDataSource.setConfirmEmailEndTimeMillis(value)


    override suspend fun setVerifyEmailBannerHideEndTimeMillis(value: Long): Result<Unit> =
        runCatching { emailLocalDataSource.setVerifyEmailBannerHideEndTimeMillis(value) }

    override fun observeVerifyEmailBannerHideEndTimeMillis(): Flow<Long> =
        emailLocalDataSource.observeVerifyEmailBannerHideEndTimeMillis().map { it ?: 0L }

    override suspend fun setConfirmEmailRewardCoins(
        email: String,
        rewardCoins: Int?
    ): Result<Unit> =
        runCatching { emailLocalDataSource.setConfirmEmailRewardCoins(email, rewardCoins) }

    override suspend fun getConfirmEmailRewardCoins(email: String): Result<Int?> =
        runCatching { emailLocalDataSource.getConfirmEmailRewardCoins(email) }
}
