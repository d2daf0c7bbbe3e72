/*
 * Factory functions that build the DataStore-backed delegate. The one-argument form passes a null
 * default, so an unset key reads as null.
 */
@file:JvmName("DataStoreSyncPropertyKt")

package com.dalralin.android.preferences

import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadWriteProperty

fun <T> preferences(
    key: String
): ReadWriteProperty<DataStoreProvider<Preferences>, T?> = preferences(key = key, defaultValue = null)

fun <T> preferences(
    key: String,
    defaultValue: T?
): ReadWriteProperty<DataStoreProvider<Preferences>, T?> = DataStoreSyncProperty(
    key = key,
    defaultValue = defaultValue
)
