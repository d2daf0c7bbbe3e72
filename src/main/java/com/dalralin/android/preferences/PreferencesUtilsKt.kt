/*
 * Maps a property's reflected Kotlin type to a typed DataStore key with the given name, so
 * delegates need not know the key kind. Plain, nullable and the listed Flow forms of a type share
 * one key kind, and any unlisted type throws IllegalStateException through error.
 */
@file:JvmName("PreferencesUtilsKt")

package com.dalralin.android.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow

/**
 * Picks the preference key kind matching a property's return type.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
fun <T> KType.getKey(
    name: String
): Preferences.Key<T> = when (this) {
    // typeOf results match by equality, so Boolean and Boolean? are different types and each must
    // be listed. A Boolean property and a Boolean? property therefore both get a boolean key.
    typeOf<Flow<Boolean?>>(), typeOf<Boolean>(), typeOf<Boolean?>() -> booleanPreferencesKey(name = name)
    typeOf<Flow<String?>>(), typeOf<String>(), typeOf<String?>() -> stringPreferencesKey(name = name)
    typeOf<Flow<Set<String>>>(), typeOf<Set<String>>(), typeOf<Set<String?>>() -> stringSetPreferencesKey(name = name)
    typeOf<Flow<Int?>>(), typeOf<Int>(), typeOf<Int?>() -> intPreferencesKey(name = name)
    typeOf<Flow<Long?>>(), typeOf<Long>(), typeOf<Long?>() -> longPreferencesKey(name = name)
    else -> error("Unknown type: $this")
} as Preferences.Key<T>
