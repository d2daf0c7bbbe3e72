/*
 * Exposes the single DataStore that preference delegates and clearPreferences work on.
 */
package com.dalralin.android.preferences

import androidx.datastore.core.DataStore

interface DataStoreProvider<T> {

    val dataStore: DataStore<T>

}
