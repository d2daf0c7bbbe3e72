/*
 * DataStoreProvider over the app-wide Preferences DataStore of one file name, for classes that
 * delegate DataStoreProvider to it.
 */
package com.dalralin.android.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class PreferencesDelegate(context: Context, fileName: String) : DataStoreProvider<Preferences> {

    override val dataStore: DataStore<Preferences> =
        dataStoreDelegate(fileName).getValue(context, PreferencesDelegate::dataStore)
}
