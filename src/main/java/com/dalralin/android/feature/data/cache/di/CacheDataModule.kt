/*
 * Dagger module that exposes CacheSharedPreferencesHolderImpl as the CacheSharedPreferencesHolder
 * interface, so consumers depend only on the interface.
 */
package com.dalralin.android.feature.data.cache.di

import com.dalralin.android.feature.data.cache.CacheSharedPreferencesHolder
import com.dalralin.android.feature.data.cache.CacheSharedPreferencesHolderImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
interface CacheDataModule {
    /**
     * Singleton scope shares one holder per component.
     */
    @Binds
    @Singleton
    fun bindCacheSharedPreferencesHolder(
        impl: CacheSharedPreferencesHolderImpl
    ): CacheSharedPreferencesHolder
}
