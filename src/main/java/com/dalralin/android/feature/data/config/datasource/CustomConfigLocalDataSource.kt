/*
 * Contract for keeping the config on the device: a one-off read, a write, and a Flow of updates,
 * where null means nothing usable.
 */
package com.dalralin.android.feature.data.config.datasource

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import kotlinx.coroutines.flow.Flow

interface CustomConfigLocalDataSource {

    suspend fun getData(): FrontendParamsResponse?

    suspend fun setData(customConfig: FrontendParamsResponse)

    fun observeData(): Flow<FrontendParamsResponse?>
}
