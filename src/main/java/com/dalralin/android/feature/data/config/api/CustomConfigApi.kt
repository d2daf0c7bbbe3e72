/*
 * Retrofit GET endpoint that fetches the frontend parameters as a FrontendParamsResponse, with
 * every header supplied by the caller.
 */
package com.dalralin.android.feature.data.config.api

import com.dalralin.android.feature.data.config.api.model.FrontendParamsResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface CustomConfigApi {

    @GET("/data.svc/params?req=frontParams")
    suspend fun getFrontendParams(@HeaderMap headers: Map<String, String>): FrontendParamsResponse
}
