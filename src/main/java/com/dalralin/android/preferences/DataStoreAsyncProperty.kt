/*
 * Read-only delegate that exposes one preference of the owner's DataStore as a Flow. The typed key
 * is built by getKey from the property's return type and the given name.
 */
package com.dalralin.android.preferences

import androidx.datastore.preferences.core.Preferences

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreAsyncProperty<T>(private val key: String) :
    ReadOnlyProperty<DataStoreProvider<Preferences>, Flow<T>> {

    override fun getValue(thisRef: DataStoreProvider<Preferences>, property: KProperty<*>): Flow<T> {
        // Every DataStore emission is mapped to that key's value, which is null while the key is
        // absent.
        return thisRef.dataStore.data.map { it[property.returnType.getKey<T>(key)] } as Flow<T>
    }

}
