/*
 * Suspending read and write of one stored string, plus a change stream.
 */
package com.dalralin.android.feature.data.config.store

import kotlinx.coroutines.flow.Flow

interface CustomConfigPreferences {
    suspend fun getData(): String?
    suspend fun setData(data: String)
    fun observeData(): Flow<String?>
}
