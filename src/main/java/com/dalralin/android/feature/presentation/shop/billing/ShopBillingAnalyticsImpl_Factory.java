/*
 * Dagger factory for ShopBillingAnalyticsImpl, which needs no dependencies. One shared factory
 * instance answers every create call, and get builds a new analytics object each time.
 */
package com.dalralin.android.feature.presentation.shop.billing;

import dagger.internal.Factory;

public final class ShopBillingAnalyticsImpl_Factory implements Factory<ShopBillingAnalyticsImpl> {
  @Override
  public ShopBillingAnalyticsImpl get() {
    return newInstance();
  }

  public static ShopBillingAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShopBillingAnalyticsImpl newInstance() {
    return new ShopBillingAnalyticsImpl();
  }

  /**
   * The holder delays building the shared factory until create first reads INSTANCE, and JVM class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    static final ShopBillingAnalyticsImpl_Factory INSTANCE = new ShopBillingAnalyticsImpl_Factory();
  }
}
