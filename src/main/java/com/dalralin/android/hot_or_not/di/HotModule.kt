/*
 * Dagger module that binds HotAnalyticsImpl as the object injected wherever HotAnalytics is
 * requested.
 */
package com.dalralin.android.hot_or_not.di

import com.dalralin.android.hot_or_not.HotAnalytics
import com.dalralin.android.hot_or_not.HotAnalyticsImpl
import dagger.Binds
import dagger.Module

@Module
interface HotModule {
    @Binds
    fun bindHotAnalytics(impl: HotAnalyticsImpl): HotAnalytics
}
