/*
 * Binds MirrorProviderImpl wherever MirrorProvider is requested and supplies Moshi with
 * reflection-based Kotlin class support.
 */
package com.dalralin.android.di

import com.dalralin.android.provider.MirrorProvider
import com.dalralin.android.provider.MirrorProviderImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Binds
import dagger.Module
import dagger.Provides

/**
 * App-wide bindings: the JSON parser and the mirror provider.
 */
@Module
interface AppModule {
    @Binds
    fun bindMirrorProvider(impl: MirrorProviderImpl): MirrorProvider

    companion object {
        /**
         * Unscoped, so each injection builds a new Moshi instance.
         */
        @Provides
        fun provideMoshi(): Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }
}
