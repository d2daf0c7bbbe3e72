/*
 * Retrofit definition of the bonus save call: the bonus code and amount as query parameters, with
 * caller-supplied headers.
 */
package com.dalralin.android.bonus

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface BonusApi {
    @GET("/data.svc/saveBonuses")
    suspend fun saveBonuses(
        @HeaderMap headers: Map<String, String>,
        @Query("aid") aid: String,
        @Query("bns") bns: Int
    ): BonusResponse
}
