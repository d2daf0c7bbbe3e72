/*
 * Wires the custom config data layer into Dagger. Each @Binds maps an interface to its
 * implementation, so consumers depend only on the abstractions. The companion supplies the network
 * API from NetManager's shared Retrofit instance.
 */
package com.dalralin.android.feature.data.config.di

import com.dalralin.android.NetManager
import com.dalralin.android.feature.data.cache.CacheValidator
import com.dalralin.android.feature.data.config.api.CustomConfigApi
import com.dalralin.android.feature.data.config.cache.CustomConfigCacheValidator
import com.dalralin.android.feature.data.config.datasource.CustomConfigLocalDataSource
import com.dalralin.android.feature.data.config.datasource.CustomConfigLocalDataSourceImpl
import com.dalralin.android.feature.data.config.datasource.CustomConfigRemoteDataSource
import com.dalralin.android.feature.data.config.datasource.CustomConfigRemoteDataSourceImpl
import com.dalralin.android.feature.data.config.repository.CustomConfigRepository
import com.dalralin.android.feature.data.config.repository.CustomConfigRepositoryImpl
import com.dalralin.android.feature.data.config.store.CustomConfigPreferences
import com.dalralin.android.feature.data.config.store.CustomConfigPreferencesImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Dagger module for config data dependencies.
 *
 * Provides bindings for:
 * - CustomConfigPreferences → CustomConfigPreferencesImpl
 * - CustomConfigApi → Retrofit generated implementation
 * - CustomConfigRemoteDataSource → CustomConfigRemoteDataSourceImpl
 * - CustomConfigLocalDataSource → CustomConfigLocalDataSourceImpl
 * - CustomConfigRepository → CustomConfigRepositoryImpl (Singleton)
 * - CacheValidator → CustomConfigCacheValidator
 */
@Module
interface ConfigDataModule {

    @Binds
    fun bindConfigPreferences(impl: CustomConfigPreferencesImpl): CustomConfigPreferences

    /**
     * The key is the bare CacheValidator type with no qualifier, so a component that includes this
     * module can hold no other CacheValidator binding.
     */
    @Binds
    fun bindCustomConfigCacheValidator(impl: CustomConfigCacheValidator): CacheValidator

    @Binds
    fun bindCustomConfigLocalDataSource(impl: CustomConfigLocalDataSourceImpl): CustomConfigLocalDataSource

    @Binds
    fun bindCustomConfigRemoteDataSource(impl: CustomConfigRemoteDataSourceImpl): CustomConfigRemoteDataSource

    @Binds
    @Singleton
    fun bindCustomConfigRepository(impl: CustomConfigRepositoryImpl): CustomConfigRepository

    companion object {

        /**
         * Unscoped, so Retrofit.create runs again on every provision, reading NetManager.retrofit
         * at that moment.
         */
        @Provides
        fun provideCustomConfigService(): CustomConfigApi =
            NetManager.retrofit.create(CustomConfigApi::class.java)
    }
}
