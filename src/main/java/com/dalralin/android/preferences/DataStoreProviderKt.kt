/*
 * Helpers around Preferences DataStores: clearing a provider's store, and handing out one cached
 * preferencesDataStore delegate per file name.
 */
@file:JvmName("DataStoreProviderKt")

package com.dalralin.android.preferences

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import kotlin.properties.ReadOnlyProperty

suspend fun DataStoreProvider<Preferences>.clearPreferences() {
    // updateData swaps the whole content for an empty copy in one transaction, so all keys
    // disappear together.
    dataStore.updateData { it.toMutablePreferences().apply { clear() } }
}

/**
 * Reusing the delegate matters because two active DataStores on the same file make DataStore throw
 * at runtime.
 */
private val dataStores = mutableMapOf<String, ReadOnlyProperty<Context, DataStore<Preferences>>>()

// One delegate per file name; a corrupted file is replaced with empty preferences
internal fun dataStoreDelegate(name: String) = dataStores.getOrPut(name) {
    preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )
}
