/*
 * Fetches the config through CustomConfigApi and builds the request headers anew on every call.
 */
package com.dalralin.android.feature.data.config.datasource

import com.dalralin.android.UserAuth
import com.dalralin.android.feature.data.config.api.CustomConfigApi
import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import javax.inject.Inject

class CustomConfigRemoteDataSourceImpl @Inject constructor(
    private val service: CustomConfigApi
) : CustomConfigRemoteDataSource {

    override suspend fun getConfigs(): FrontendParamsResponse {
        // Built on each call, so the Cookie header carries whatever UserAuth returns at request
        // time; before the session is loaded (the application's start) it is empty, as Retrofit
        // refuses a null header value.
        val params = mapOf(
            "Connection" to "keep-alive",
            "Cookie" to UserAuth.get().cookiesForRequest.orEmpty()
        )

        return service.getFrontendParams(params)
    }
}
