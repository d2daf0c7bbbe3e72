/*
 * Serves the frontend config from a local cache, refetching remotely when the cache validator
 * reports it stale. getConfigs passes the local getter and setter, the freshness check and the
 * remote fetcher to DataSourcesStrategy. observeConfigs streams local data and triggers a load
 * when collection starts.
 */
package com.dalralin.android.feature.data.config.repository

import com.dalralin.android.feature.data.cache.CacheValidator
import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import com.dalralin.android.feature.data.config.datasource.CustomConfigLocalDataSource
import com.dalralin.android.feature.data.config.datasource.CustomConfigRemoteDataSource
import com.dalralin.android.utils.repository.DataSourcesStrategy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CustomConfigRepositoryImpl @Inject constructor(
    private val customConfigCacheValidator: CacheValidator,
    private val customConfigRemoteDataSource: CustomConfigRemoteDataSource,
    private val customConfigLocalDataSource: CustomConfigLocalDataSource,
) : CustomConfigRepository {

    /**
     * Serializes getConfigs so a forced invalidation and a fetch from concurrent callers cannot
     * interleave.
     */
    private val mutex = Mutex()

    override suspend fun getConfigs(force: Boolean): Result<FrontendParamsResponse> {
        return mutex.withLock {
            // Invalidating before the strategy runs makes isValid see the data as stale.
            if (force) {
                customConfigCacheValidator.invalidate()
            }

            DataSourcesStrategy.getResult(
                getLocalData = { customConfigLocalDataSource.getData() ?: error("No stored config") },
                setLocalData = { customConfigLocalDataSource.setData(it) },
                hasLocalData = { true },
                checkValidity = customConfigCacheValidator::isValid,
                refreshValidity = { customConfigCacheValidator.notifyCacheUpdated() },
                retrieveData = { customConfigRemoteDataSource.getConfigs() },
            )
        }
    }

    override fun observeConfigs(force: Boolean): Flow<FrontendParamsResponse> {
        return customConfigLocalDataSource.observeData()
            .map { it ?: FrontendParamsResponse() }
            .onStart { getConfigs(force) }
    }

    /**
     * Only the validator is invalidated, and the stored local data is left in place.
     */
    override fun clear(): Result<Unit> = runCatching {
        customConfigCacheValidator.invalidate()
    }
}
