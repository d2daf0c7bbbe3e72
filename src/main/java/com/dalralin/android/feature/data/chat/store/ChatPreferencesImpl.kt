/*
 * Keeps the message-send flag in a Preferences DataStore obtained through PreferencesDelegate,
 * built with the app context and the name "ChatPreferences.prefs". Reads, observation and writes
 * all go through dataStore under the same IS_MESSAGE_SEND key. An absent key reads as false
 * everywhere.
 */
package com.dalralin.android.feature.data.chat.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.dalralin.android.preferences.DataStoreProvider
import com.dalralin.android.preferences.PreferencesDelegate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * The DataStoreProvider implementation is delegated to the PreferencesDelegate instance.
 */
class ChatPreferencesImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ChatPreferences, DataStoreProvider<Preferences> by PreferencesDelegate(
    context,
    "ChatPreferences.prefs"
) {
    private companion object {
        const val IS_MESSAGE_SEND = "IS_MESSAGE_SEND"
    }

    override suspend fun getIsMessageSend(): Boolean {
        // Takes the current snapshot; an empty flow or a missing key both yield false.
        return dataStore.data.firstOrNull()?.get(booleanPreferencesKey(IS_MESSAGE_SEND)) ?: false
    }

    override fun observeIsMessageSend(): Flow<Boolean> {
        return dataStore.data.map {
            // This emits on every DataStore change, even for other keys, so equal values can
            // repeat.
            it[booleanPreferencesKey(IS_MESSAGE_SEND)] ?: false
        }
    }

    override suspend fun setMessageSend(value: Boolean) {
        // DataStore edit is a suspending, atomic read-modify-write.
        dataStore.edit {
            it[booleanPreferencesKey(IS_MESSAGE_SEND)] = value
        }
    }
}
