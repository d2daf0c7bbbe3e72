/*
 * Backs a delegated property with a Preferences DataStore and blocks the calling thread on every
 * read and write. The property's declared type, passed through getKey, picks the key kind for the
 * stored name.
 */
package com.dalralin.android.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

internal class DataStoreSyncProperty<T> (
    private val key: String,
    private val defaultValue: T?
) : ReadWriteProperty<DataStoreProvider<Preferences>, T?> {

    override fun getValue(
        thisRef: DataStoreProvider<Preferences>,
        property: KProperty<*>
    ): T? = runBlocking {
        // Reads one snapshot of the data flow. An empty flow or a missing entry both return
        // defaultValue.
        thisRef.dataStore.data.firstOrNull()?.get(property.returnType.getKey<T>(key)) ?: defaultValue
    }

    override fun setValue(
        thisRef: DataStoreProvider<Preferences>,
        property: KProperty<*>,
        value: T?
    ) {
        runBlocking {
            // runBlocking waits for edit to finish writing, so a later getValue sees the change.
            thisRef.dataStore.edit { prefs ->
                val key = property.returnType.getKey<T>(key)
                // A null value removes the entry instead of storing it
                value?.let { it -> prefs[key] = it } ?: prefs.remove(key)
            }
        }
    }
}
