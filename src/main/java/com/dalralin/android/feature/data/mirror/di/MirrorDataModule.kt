/*
 * Dagger module for the mirror feature. It binds the repository, both data sources and the
 * preferences store to their implementations, whose own dependencies come through constructor
 * injection. The Retrofit API is created from the shared NetManager Retrofit instance.
 */
package com.dalralin.android.feature.data.mirror.di

import com.dalralin.android.NetManager
import com.dalralin.android.feature.data.mirror.api.MirrorRestApi
import com.dalralin.android.feature.data.mirror.datasource.MirrorLocalDataSource
import com.dalralin.android.feature.data.mirror.datasource.MirrorLocalDataSourceImpl
import com.dalralin.android.feature.data.mirror.datasource.MirrorRemoteDataSource
import com.dalralin.android.feature.data.mirror.datasource.MirrorRemoteDataSourceImpl
import com.dalralin.android.feature.data.mirror.repository.MirrorRepository
import com.dalralin.android.feature.data.mirror.repository.MirrorRepositoryImpl
import com.dalralin.android.feature.data.mirror.store.MirrorPreferences
import com.dalralin.android.feature.data.mirror.store.MirrorPreferencesImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
interface MirrorDataModule {

    /**
     * Singleton scope gives one shared repository instance per component. The other bindings in
     * this module carry no scope here.
     */
    @Singleton
    @Binds
    fun bindMirrorRepository(impl: MirrorRepositoryImpl): MirrorRepository

    @Binds
    fun bindMirrorLocalDataSource(impl: MirrorLocalDataSourceImpl): MirrorLocalDataSource

    @Binds
    fun bindMirrorRemoteDataSource(impl: MirrorRemoteDataSourceImpl): MirrorRemoteDataSource

    @Binds
    fun bindMirrorPreferences(impl: MirrorPreferencesImpl): MirrorPreferences

    companion object {

        /**
         * Unscoped, so every injection calls create again on the shared Retrofit instance.
         */
        @Provides
        fun providePriceRestApi(): MirrorRestApi {
            return NetManager.retrofit.create(MirrorRestApi::class.java)
        }
    }
}
