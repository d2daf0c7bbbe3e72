/*
 * Brings ShopModule's bindings into Hilt by including it in an empty Dagger module.
 */
package com.dalralin.android.feature.presentation.shop.di;

import dagger.Module;

@Module(
    includes = ShopModule.class
)
public final class HiltWrapper_ShopModule {
}
