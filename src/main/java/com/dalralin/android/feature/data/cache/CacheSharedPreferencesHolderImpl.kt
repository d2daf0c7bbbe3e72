/*
 * Opens SharedPreferences from the application context in private mode, so any name maps to a
 * store only this app can read. Asking twice with the same name returns the same underlying store.
 */
package com.dalralin.android.feature.data.cache

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CacheSharedPreferencesHolderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : CacheSharedPreferencesHolder {
    override fun getSharedPreferences(name: String): SharedPreferences {
        // Uses the application context, not an activity, so holding it in a singleton does not
        // retain UI objects.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
