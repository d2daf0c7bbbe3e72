package com.dalralin.android.feature.data.config.repository

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse

import kotlinx.coroutines.flow.Flow

/**
 * Repository for frontend configuration parameters.
 */
interface CustomConfigRepository {

    /**
     * Get frontend configs.
     *
     * @param force requests a forced load of the configs
     * @return Result containing FrontendParamsResponse or error
     */
    suspend fun getConfigs(force: Boolean = false): Result<FrontendParamsResponse>

    /**
     * Clear cached data.
     */
    fun clear(): Result<Unit>

    /**
     * Observes frontend configuration.
     *
     * @param force requests a forced load of the configs
     * @return Flow of FrontendParamsResponse
     */
    fun observeConfigs(force: Boolean = false): Flow<FrontendParamsResponse>
}
