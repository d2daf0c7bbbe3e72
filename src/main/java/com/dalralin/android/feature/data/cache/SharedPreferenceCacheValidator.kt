/*
 * Tracks cache freshness as a last-refresh timestamp stored under one SharedPreferences key, valid
 * for a fixed lifetime.
 */
package com.dalralin.android.feature.data.cache

import android.content.SharedPreferences

open class SharedPreferenceCacheValidator(
    private val lifetimeMillis: Long,
    private val fieldName: String,
    private val sharedPreferences: SharedPreferences
) : CacheValidator {

    /**
     * -1 marks an absent value, so a stored -1 also reads as null.
     */
    private val lastRefresh: Long?
        get() = sharedPreferences.getLong(fieldName, -1L).takeIf { it != -1L }

    private fun setLastRefresh(value: Long?) {
        with(sharedPreferences.edit()) {
            // A null value deletes the key rather than storing a sentinel.
            value?.let { putLong(fieldName, it) } ?: remove(fieldName)
            apply()
        }
    }

    /**
     * Valid only if age is strictly below the lifetime: with a lifetime of 60000 and a refresh at
     * 1000, time 50000 is valid, but 61000 is not.
     */
    override fun isValid(): Boolean = lastRefresh?.let { System.currentTimeMillis() - it < lifetimeMillis } ?: false

    override fun notifyCacheUpdated() {
        setLastRefresh(System.currentTimeMillis())
    }

    override fun invalidate() {
        setLastRefresh(null)
    }
}
