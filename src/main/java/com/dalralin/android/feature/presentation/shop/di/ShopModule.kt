/*
 * Dagger module that maps each shop interface to its implementation, so any injection point that
 * asks for ShopAnalytics, ShopBillingAnalytics, ShopBannerAnalytics or ShopScreenCreator receives
 * the matching Impl.
 */
package com.dalralin.android.feature.presentation.shop.di

import com.dalralin.android.feature.presentation.shop.ShopAnalytics
import com.dalralin.android.feature.presentation.shop.ShopAnalyticsImpl
import com.dalralin.android.feature.presentation.shop.ShopScreenCreator
import com.dalralin.android.feature.presentation.shop.ShopScreenCreatorImpl
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerAnalytics
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerAnalyticsImpl
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingAnalytics
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingAnalyticsImpl
import dagger.Binds
import dagger.Module

@Module
interface ShopModule {
    @Binds
    fun bindShopAnalytics(impl: ShopAnalyticsImpl): ShopAnalytics

    @Binds
    fun bindShopBillingAnalytics(impl: ShopBillingAnalyticsImpl): ShopBillingAnalytics

    @Binds
    fun bindShopBannerAnalytics(impl: ShopBannerAnalyticsImpl): ShopBannerAnalytics

    @Binds
    fun bindShopScreenCreator(impl: ShopScreenCreatorImpl): ShopScreenCreator
}
