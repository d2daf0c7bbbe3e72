package com.dalralin.android

import com.dalralin.android.firebase_auth.FirebaseApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object NetManager {
    /**
     * Builds a new service proxy on every access.
     */
    val firebaseApi: FirebaseApi
        get() = retrofit.create(FirebaseApi::class.java)

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .build()
    }

    /**
     * Read once, when NetManager is first accessed, so a later change to sBackendDomain is never
     * picked up.
     */
    private val BASE_URL = "https://" + CuApplication.sBackendDomain

    val okHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    /** Server check of Play purchases (new billing flow). */
    val purchaseApi: com.dalralin.android.purchase.data.api.PurchaseRestApi
        get() = retrofit.create(com.dalralin.android.purchase.data.api.PurchaseRestApi::class.java)
}
