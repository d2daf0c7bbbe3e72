/*
 * Dagger factory for HotAnalyticsImpl, which takes no dependencies. One shared factory serves
 * every caller, while get returns a new HotAnalyticsImpl each time.
 */
package com.dalralin.android.hot_or_not;

import dagger.internal.Factory;

public final class HotAnalyticsImpl_Factory implements Factory<HotAnalyticsImpl> {
  @Override
  public HotAnalyticsImpl get() {
    return newInstance();
  }

  public static HotAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HotAnalyticsImpl newInstance() {
    return new HotAnalyticsImpl();
  }

  /**
   * The shared factory is built on the first create call through one-time JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    static final HotAnalyticsImpl_Factory INSTANCE = new HotAnalyticsImpl_Factory();
  }
}
