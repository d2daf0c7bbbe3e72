/*
 * Dagger module that binds SearchAnalyticsImpl wherever SearchAnalytics is injected.
 */
package com.dalralin.android.search.di

import com.dalralin.android.search.SearchAnalytics
import com.dalralin.android.search.SearchAnalyticsImpl
import dagger.Binds
import dagger.Module

@Module
interface SearchModule {
    @Binds
    fun bindSearchAnalytics(impl: SearchAnalyticsImpl): SearchAnalytics
}
