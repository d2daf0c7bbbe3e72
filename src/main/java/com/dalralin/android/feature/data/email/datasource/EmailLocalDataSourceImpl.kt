/*
 * Forwards every local email call unchanged to EmailPreferences, adding no caching or conversion,
 * so defaults, null handling and storage keys all come from that class.
 */
package com.dalralin.android.feature.data.email.datasource

import com.dalralin.android.feature.data.email.store.EmailPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class EmailLocalDataSourceImpl @Inject constructor(
    private val emailPreferences: EmailPreferences
) : EmailLocalDataSource {
    override suspend fun getConfirmEmailEndTimeMillis(): Long? {
        return emailPreferences.getConfirmEmailEndTimeMillis()
    }

    override suspend fun setConfirmEmailEndTimeMillis(value: Long) {
        emailPreferences.setConfirmEmailEndTimeMillis(value)
    }

    override suspend fun setVerifyEmailBannerHideEndTimeMillis(value: Long) {
        // The banner deadline maps to the preferences' HideTimeMillis methods, both here and in
        // the observing stream below.
        emailPreferences.setVerifyEmailBannerHideTimeMillis(value)
    }

    override fun observeVerifyEmailBannerHideEndTimeMillis(): Flow<Long?> {
        return emailPreferences.observeVerifyEmailBannerHideTimeMillis()
    }

    override suspend fun setConfirmEmailRewardCoins(email: String, rewardCoins: Int?) {
        // A null count is passed through as is; EmailPreferences decides what storing null does.
        emailPreferences.setConfirmEmailRewardCoins(email, rewardCoins)
    }

    override suspend fun getConfirmEmailRewardCoins(email: String): Int? {
        return emailPreferences.getConfirmEmailRewardCoins(email)
    }
}
