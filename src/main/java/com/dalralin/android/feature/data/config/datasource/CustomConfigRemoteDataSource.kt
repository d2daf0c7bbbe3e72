/*
 * Contract for fetching the config over the network in a suspending call.
 */
package com.dalralin.android.feature.data.config.datasource

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse

interface CustomConfigRemoteDataSource {
    suspend fun getConfigs(): FrontendParamsResponse
}
