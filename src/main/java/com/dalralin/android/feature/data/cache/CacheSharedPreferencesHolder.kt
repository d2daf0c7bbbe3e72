/*
 * Contract for obtaining named SharedPreferences instances used by cache code.
 */
package com.dalralin.android.feature.data.cache

import android.content.SharedPreferences

interface CacheSharedPreferencesHolder {
    fun getSharedPreferences(name: String): SharedPreferences
}
