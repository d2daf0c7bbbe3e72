/*
 * Stores the last purchase time in a Preferences DataStore file whose dataStore comes through
 * delegation to PreferencesDelegate. All three methods use the same long key, built from one name
 * constant, and treat a missing value as 0.
 */
package com.dalralin.android.purchase.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.dalralin.android.preferences.DataStoreProvider
import com.dalralin.android.preferences.PreferencesDelegate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class PurchasePreferencesImpl @Inject constructor(
    @ApplicationContext
    private val context: Context
) : PurchasePreferences, DataStoreProvider<Preferences> by PreferencesDelegate(
    context = context,
    fileName = "PurchasePreferences.prefs"
) {

    /**
     * Reads only the first snapshot, so an empty flow and an absent key both give 0, which cannot
     * be told apart from a stored 0.
     */
    override suspend fun getLastPurchaseTimeMillis(): Long =
        dataStore.data.firstOrNull()?.get(longPreferencesKey(LAST_PURCHASE_TIME_MILLIS)) ?: 0L

    override suspend fun setLastPurchaseTimeMillis(value: Long) {
        dataStore.edit { preferences ->
            preferences[longPreferencesKey(LAST_PURCHASE_TIME_MILLIS)] = value
        }
    }

    /**
     * Emits on every change to the file, not only to this key, and maps an absent key to 0.
     */
    override fun observeLastPurchaseTimeMillis(): Flow<Long> =
        dataStore.data.map { it[longPreferencesKey(LAST_PURCHASE_TIME_MILLIS)] ?: 0L }

    private companion object {
        const val LAST_PURCHASE_TIME_MILLIS = "LAST_PURCHASE_TIME_MILLIS"
    }
}
