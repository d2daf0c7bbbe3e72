/*
 * Supplies ShopBannerAnalyticsImpl, which takes no dependencies. create() returns one shared
 * factory, and each get() builds a new instance.
 */
package com.dalralin.android.feature.presentation.shop.banner;

import dagger.internal.Factory;

public final class ShopBannerAnalyticsImpl_Factory implements Factory<ShopBannerAnalyticsImpl> {
  @Override
  public ShopBannerAnalyticsImpl get() {
    return newInstance();
  }

  public static ShopBannerAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShopBannerAnalyticsImpl newInstance() {
    return new ShopBannerAnalyticsImpl();
  }

  /**
   * This holder class is initialized on first access to INSTANCE, so the shared factory is created
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final ShopBannerAnalyticsImpl_Factory INSTANCE = new ShopBannerAnalyticsImpl_Factory();
  }
}
