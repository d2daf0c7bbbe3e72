package com.dalralin.android.feature.data.shop.di;

/**
 * Hilt wrapper module.
 */
@dagger.Module(
    includes = {
        ShopDataModule.class
    }
)
public final class HiltWrapper_ShopDataModule {
}
