/*
 * Retrofit definition of the email check call: a POST with the address as a query parameter and
 * caller-supplied headers.
 */
package com.dalralin.android.feature.data.email.api

import com.dalralin.android.feature.data.email.entity.VerifyEmailResponse
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface EmailApi {
    @POST("/Data.svc/verifyEmail")
    suspend fun verifyEmail(
        @HeaderMap headers: Map<String, String>,
        @Query("email") email: String
    ): VerifyEmailResponse
}
