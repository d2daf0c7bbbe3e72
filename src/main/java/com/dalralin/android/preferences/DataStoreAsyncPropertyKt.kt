/*
 * Factory that wraps a key name in a DataStoreAsyncProperty, letting a DataStoreProvider declare a
 * preference Flow with by preferencesFlow(key).
 */
@file:JvmName("DataStoreAsyncPropertyKt")

package com.dalralin.android.preferences

import androidx.datastore.preferences.core.Preferences

import kotlin.properties.ReadOnlyProperty

import kotlinx.coroutines.flow.Flow

fun <T> preferencesFlow(
    key: String
): ReadOnlyProperty<DataStoreProvider<Preferences>, Flow<T>> {
    return DataStoreAsyncProperty(key)
}
