/*
 * Stores the config by turning FrontendParamsResponse into JSON with Moshi and keeping the string
 * in CustomConfigPreferences. Both the one-off read and the observed flow parse it back with the
 * same adapter, and a parse failure gives null rather than an exception.
 */
package com.dalralin.android.feature.data.config.datasource

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import com.dalralin.android.feature.data.config.store.CustomConfigPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CustomConfigLocalDataSourceImpl @Inject constructor(
    private val customConfigPreferences: CustomConfigPreferences,
    private val moshi: Moshi
) : CustomConfigLocalDataSource {

    /**
     * Built on first use, then shared by every read, write and emission.
     */
    private val adapter: JsonAdapter<FrontendParamsResponse> by lazy {
        moshi.adapter(FrontendParamsResponse::class.java)
    }

    // Missing or unparsable stored JSON yields null
    override suspend fun getData(): FrontendParamsResponse? {
        return runCatching {
            val json = customConfigPreferences.getData() ?: return null
            adapter.fromJson(json)
        }.getOrNull()
    }

    override suspend fun setData(customConfig: FrontendParamsResponse) {
        customConfigPreferences.setData(adapter.toJson(customConfig))
    }

    override fun observeData(): Flow<FrontendParamsResponse?> {
        // Each emitted string is parsed on its own. A bad value gives null for that emission only,
        // and the flow keeps running.
        return customConfigPreferences.observeData().map { json ->
            json?.let { runCatching { adapter.fromJson(json) }.getOrNull() }
        }
    }
}
