/*
 * Retrofit endpoints that each post a Firebase ID token to the backend. Register and login return
 * a LoginTokenResponse, while freeing the account returns only a BaseResponse.
 */
package com.dalralin.android.firebase_auth

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FirebaseApi {
    /**
     * Only this call sends the fixed X-Frontend header.
     */
    @POST("/Api.svc/RegisterByToken")
    @Headers("X-Frontend: 1-8.5.18.2.122")
    suspend fun registerByToken(
        @Body firebaseRegisterRequest: FirebaseRegisterRequest
    ): LoginTokenResponse

    @POST("/Api.svc/LoginByToken")
    suspend fun loginByToken(
        @Body firebaseLoginRequest: FirebaseLoginRequest
    ): LoginTokenResponse

    @POST("/Api.svc/FreeFirebaseAccount")
    suspend fun freeFirebaseAccount(
        @Body firebaseLoginRequest: FirebaseLoginRequest
    ): BaseResponse
}
