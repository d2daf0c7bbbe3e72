/*
 * Persists the mirror list as one JSON string in a Preferences DataStore, whose dataStore comes
 * from a PreferencesDelegate over the named file. Moshi converts between the list and the string
 * in both directions, and reads never throw.
 */
package com.dalralin.android.feature.data.mirror.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalralin.android.feature.data.mirror.entity.MirrorData
import com.dalralin.android.preferences.DataStoreProvider
import com.dalralin.android.preferences.PreferencesDelegate
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.firstOrNull
import javax.inject.Inject

class MirrorPreferencesImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val moshi: Moshi
) : MirrorPreferences, DataStoreProvider<Preferences> by PreferencesDelegate(context, "MirrorPreferences.prefs") {

    override suspend fun getMirrors(): List<MirrorData> {
        return runCatching {
            // Takes only the current snapshot of the stored preferences rather than observing
            // later changes.
            val preferences = dataStore.data.firstOrNull()
            val json = preferences?.get(stringPreferencesKey(KEY_MIRROR))
            // A missing or blank value means nothing was saved, so an empty list is returned
            // without parsing.
            if (json.isNullOrBlank()) {
                emptyList()
            } else {
                val type = Types.newParameterizedType(List::class.java, MirrorData::class.java)
                // fromJson gives null for a JSON null, which orEmpty below turns into an empty
                // list.
                moshi.adapter<List<MirrorData>>(type).fromJson(json)
            }.orEmpty()
        }.getOrElse {
            // Any failure while reading or parsing, such as malformed JSON, also yields an empty
            // list.
            emptyList()
        }
    }

    override suspend fun setMirrors(value: List<MirrorData>) {
        val type = Types.newParameterizedType(List::class.java, MirrorData::class.java)
        val json = moshi.adapter<List<MirrorData>>(type).toJson(value)
        // Overwrites the previous value in one edit; unlike getMirrors, failures here reach the
        // caller.
        dataStore.edit {
            it[stringPreferencesKey(KEY_MIRROR)] = json
        }
    }

    private companion object {
        @Deprecated("Key will be removed soon.")
        const val KEY_MIRROR = "KEY_MIRROR"
    }
}
