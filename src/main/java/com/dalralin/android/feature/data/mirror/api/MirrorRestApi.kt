/*
 * Declares the Retrofit endpoint that fetches the mirror list as a suspending GET call.
 */
package com.dalralin.android.feature.data.mirror.api

import com.dalralin.android.feature.data.mirror.api.entity.GetMirrorsResponse
import retrofit2.http.GET

interface MirrorRestApi {
    @GET("api.svc/getMirrors")
    suspend fun getMirrors(): GetMirrorsResponse
}
