/*
 * Holds the backend base URL and lazily builds the purchase verifier, HTTP client and Retrofit
 * instance through ServiceFactory2, where building Retrofit first forces the HTTP client.
 */
package app.core

import network.auth.AuthApi
import com.dalralin.android.CuApplication

import retrofit2.Retrofit

// API client for the app's backend
object ApiClient {
    val baseUrl = "https://${CuApplication.apiHost}"

    val purchaseVerifier = lazy(ServiceFactory2(3))

    val httpClient = lazy(ServiceFactory2(4))

    val retrofit = lazy(ServiceFactory2(5))

    fun getRetrofit(): Retrofit {
        // The lazy result is typed Any?, so this cast relies on the factory kind returning a
        // Retrofit.
        return retrofit.value as Retrofit
    }

    fun createApiService(): AuthApi = getRetrofit().create(AuthApi::class.java)

    var debugMode = false
}
