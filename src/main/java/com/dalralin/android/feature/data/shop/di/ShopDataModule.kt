/*
 * Tells Dagger to supply ShopRepositoryImpl wherever a ShopRepository is injected, so callers
 * depend only on the interface.
 */
package com.dalralin.android.feature.data.shop.di

import com.dalralin.android.feature.data.shop.ShopRepository
import com.dalralin.android.feature.data.shop.ShopRepositoryImpl
import dagger.Binds
import dagger.Module

@Module
interface ShopDataModule {

    @Binds
    fun bindShopRepository(impl: ShopRepositoryImpl): ShopRepository
}
