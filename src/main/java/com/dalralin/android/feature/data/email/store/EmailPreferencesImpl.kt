/*
 * Keeps email-confirmation state in a Preferences DataStore named "EmailPreferences.prefs",
 * obtained through the delegated DataStoreProvider. The suspend getters read one snapshot of
 * dataStore.data, the observe method maps every snapshot, and the setters write through DataStore
 * edit transactions. Missing times read as 0L and missing coins read as null.
 */
package com.dalralin.android.feature.data.email.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import com.dalralin.android.preferences.DataStoreProvider
import com.dalralin.android.preferences.PreferencesDelegate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class EmailPreferencesImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : EmailPreferences,
    DataStoreProvider<Preferences> by PreferencesDelegate(context, "EmailPreferences.prefs") {

    /**
     * The coin key is built by appending the email string to the prefix, so each address gets its
     * own int entry.
     */
    private companion object {
        const val VERIFY_EMAIL_BANNER_HIDE_END_TIME_MILLIS = "VERIFY_EMAIL_BANNER_HIDE_END_TIME_MILLIS"
        const val CONFIRM_EMAIL_END_TIME_MILLIS = "CONFIRM_EMAIL_END_TIME_MILLIS"
        const val CONFIRM_EMAIL_REWARD_COINS_PREFIX = "CONFIRM_EMAIL_REWARD_COINS_PREFIX_"
    }

    /**
     * Время окончания блока показа панели "Подтвердите емейл"
     */
    override suspend fun getConfirmEmailEndTimeMillis(): Long =
        dataStore.data.firstOrNull()?.get(longKey(CONFIRM_EMAIL_END_TIME_MILLIS)) ?: 0L

    /**
     * Время окончания блока показа панели "Подтвердите емейл"
     */
    override suspend fun setConfirmEmailEndTimeMillis(value: Long) {
        dataStore.edit {
            it[longKey(CONFIRM_EMAIL_END_TIME_MILLIS)] = value
        }
    }

    /**
     * Время окончания блока показа панели "Подтвердите емейл"
     */
    override suspend fun setVerifyEmailBannerHideTimeMillis(value: Long) {
        // This key is separate from the one setConfirmEmailEndTimeMillis writes, and only
        // observeVerifyEmailBannerHideTimeMillis reads it.
        dataStore.edit {
            it[longKey(VERIFY_EMAIL_BANNER_HIDE_END_TIME_MILLIS)] = value
        }
    }

    override fun observeVerifyEmailBannerHideTimeMillis(): Flow<Long> {
        // The map runs on every DataStore change, including writes to other keys, so collectors
        // may get the same value again.
        return dataStore.data.map {
            it[longKey(VERIFY_EMAIL_BANNER_HIDE_END_TIME_MILLIS)] ?: 0L
        }
    }

    /**
     * Количество монет для начисления за подтверждение email
     */
    override suspend fun setConfirmEmailRewardCoins(email: String, rewardCoins: Int?) {
        dataStore.edit {
            val prefKey = intKey("$CONFIRM_EMAIL_REWARD_COINS_PREFIX$email")
            // Passing null deletes the entry, so a later read for that email returns null instead
            // of an old count.
            if (rewardCoins != null) {
                it[prefKey] = rewardCoins
            } else {
                it.remove(prefKey)
            }
        }
    }

    /**
     * Получить количество монет для начисления за подтверждение email
     */
    override suspend fun getConfirmEmailRewardCoins(email: String): Int? {
        // The result is null when the key is absent, or when data completes without emitting.
        return dataStore.data.firstOrNull()?.get(intKey("$CONFIRM_EMAIL_REWARD_COINS_PREFIX$email"))
    }
}
