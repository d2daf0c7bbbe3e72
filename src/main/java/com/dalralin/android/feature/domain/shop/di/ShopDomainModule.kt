/*
 * Dagger module that maps the shop use case interfaces to their implementations, which Dagger
 * builds through their injected constructors.
 */
package com.dalralin.android.feature.domain.shop.di

import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCase
import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCaseImpl
import com.dalralin.android.feature.domain.shop.usecase.ObserveShopProductDataUseCase
import com.dalralin.android.feature.domain.shop.usecase.ObserveShopProductDataUseCaseImpl

import dagger.Binds
import dagger.Module

@Module
internal interface ShopDomainModule {

    /**
     * Supplies ObserveShopProductDataUseCaseImpl wherever ObserveShopProductDataUseCase is
     * injected.
     */
    @Binds
    fun bindGetShopProductsUseCase(
        impl: ObserveShopProductDataUseCaseImpl
    ): ObserveShopProductDataUseCase

    /**
     * Follows the same pattern for the welcome bonus availability use case.
     */
    @Binds
    fun bindObserveIsWelcomeBonusAvailableUseCase(
        impl: ObserveIsWelcomeBonusAvailableUseCaseImpl
    ): ObserveIsWelcomeBonusAvailableUseCase
}
