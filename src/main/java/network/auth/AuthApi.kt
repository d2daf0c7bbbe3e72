/*
 * Declares Retrofit endpoints for token-based registration, login, account release and push-click
 * reporting. Each is a suspend call, so it must run inside a coroutine.
 */
package network.auth

import com.dalralin.android.firebase_auth.BaseResponse
import com.dalralin.android.firebase_auth.FirebaseLoginRequest
import com.dalralin.android.firebase_auth.FirebaseRegisterRequest
import com.dalralin.android.firebase_auth.LoginTokenResponse
import model.PushClickResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    // Firebase авторизация
    @Headers("X-Frontend: 1-8.9.14.208")
    @POST("/Api.svc/RegisterByToken")
    suspend fun registerByToken(@Body request: FirebaseRegisterRequest): LoginTokenResponse

    /**
     * Unlike registerByToken, this call sends no X-Frontend header, only the request body.
     */
    @POST("/Api.svc/LoginByToken")
    suspend fun loginByToken(@Body request: FirebaseLoginRequest): LoginTokenResponse

    @POST("/Api.svc/FreeFirebaseAccount")
    suspend fun freeFirebaseAccount(@Body request: FirebaseLoginRequest): BaseResponse

    /**
     * The token id goes in the URL query string, and this POST has no body.
     */
    @POST("/Api.svc/savePushClick")
    suspend fun savePushClick(
        @Query("webPushTokenId") webPushTokenId: String
    ): PushClickResponse
}
