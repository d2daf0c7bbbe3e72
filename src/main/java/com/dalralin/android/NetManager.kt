package com.dalralin.android

import com.dalralin.android.bonus.BonusApi
import com.dalralin.android.di.NetworkEntryPoint
import com.dalralin.android.firebase_auth.FirebaseApi
import com.dalralin.android.interceptor.MirrorInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.EntryPointAccessors
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetManager {
    /**
     * Builds a new service proxy on every access.
     */
    val firebaseApi: FirebaseApi
        get() = retrofit.create(FirebaseApi::class.java)

    val bonusApi: BonusApi
        get() = retrofit.create(BonusApi::class.java)

    // Kotlin models whose Moshi adapters are not generated are read by reflection.
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .build()
    }

    /**
     * Read once, when NetManager is first accessed, so a later change to sBackendDomain is never
     * picked up.
     */
    private val BASE_URL = "https://" + CuApplication.sBackendDomain

    // On a host error the request is retried on the cached mirrors; the provider is looked up
    // only then.
    val okHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(MirrorInterceptor(dagger.Lazy {
                EntryPointAccessors.fromApplication(CuApplication.get(), NetworkEntryPoint::class.java)
                    .getMirrorProvider().get()
            }))
            .build()
    }
}
