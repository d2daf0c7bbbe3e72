/*
 * Stores one config string under the key KEY_CONFIG in a Preferences DataStore supplied by a
 * PreferencesDelegate built from the application context and a fixed file name. getData takes one
 * snapshot, setData writes inside an edit transaction, and observeData emits the value again on
 * each change. All three reach the same store through dataStore.
 */
package com.dalralin.android.feature.data.config.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalralin.android.preferences.DataStoreProvider
import com.dalralin.android.preferences.PreferencesDelegate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class CustomConfigPreferencesImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : CustomConfigPreferences, DataStoreProvider<Preferences> {

    private val preferencesDelegate = PreferencesDelegate(
        context,
        "CustomConfigPreferencesImpl.prefs",
    )

    override suspend fun getData(): String? {
        // Null when the flow completes without emitting or the key was never written.
        val preferences: Preferences? = dataStore.data.firstOrNull()
        return preferences?.get(stringPreferencesKey("KEY_CONFIG"))
    }

    override suspend fun setData(data: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey("KEY_CONFIG")] = data
        }
    }

    override fun observeData(): Flow<String?> {
        // Emits null until a value is first saved.
        return dataStore.data.map { it[stringPreferencesKey("KEY_CONFIG")] }
    }

    override val dataStore: DataStore<Preferences>
        get() = preferencesDelegate.dataStore

    private companion object {
        @Deprecated(message = "Deprecated")
        const val KEY_CONFIG = "KEY_CONFIG"
    }
}
