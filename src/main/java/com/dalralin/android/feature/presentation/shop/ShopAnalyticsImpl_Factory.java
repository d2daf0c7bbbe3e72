/*
 * Dagger factory for ShopAnalyticsImpl, which takes no dependencies. One shared factory serves
 * every caller, and each get call returns a new ShopAnalyticsImpl.
 */
package com.dalralin.android.feature.presentation.shop;

import dagger.internal.Factory;

public final class ShopAnalyticsImpl_Factory implements Factory<ShopAnalyticsImpl> {
  @Override
  public ShopAnalyticsImpl get() {
    return newInstance();
  }

  public static ShopAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShopAnalyticsImpl newInstance() {
    return new ShopAnalyticsImpl();
  }

  /**
   * The shared factory is built when create first touches this holder, and JVM class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    static final ShopAnalyticsImpl_Factory INSTANCE = new ShopAnalyticsImpl_Factory();
  }
}
