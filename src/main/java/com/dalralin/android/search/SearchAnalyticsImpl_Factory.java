/*
 * Supplies SearchAnalyticsImpl, which takes no dependencies, so get() constructs a new one each
 * call while create() always returns one shared factory.
 */
package com.dalralin.android.search;

import dagger.internal.Factory;

public final class SearchAnalyticsImpl_Factory implements Factory<SearchAnalyticsImpl> {
  @Override
  public SearchAnalyticsImpl get() {
    return newInstance();
  }

  public static SearchAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchAnalyticsImpl newInstance() {
    return new SearchAnalyticsImpl();
  }

  // Lazily holds the shared factory instance.
  private static final class InstanceHolder {
    /**
     * Java runs this initialiser once, when create() first touches InstanceHolder.
     */
    static final SearchAnalyticsImpl_Factory INSTANCE = new SearchAnalyticsImpl_Factory();
  }
}
