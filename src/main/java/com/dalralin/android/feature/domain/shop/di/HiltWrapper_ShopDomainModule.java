/*
 * Dagger module whose sole content is including ShopDomainModule's bindings.
 */
package com.dalralin.android.feature.domain.shop.di;

import dagger.Module;

@Module(includes = {
  ShopDomainModule.class
})
public final class HiltWrapper_ShopDomainModule {
}
