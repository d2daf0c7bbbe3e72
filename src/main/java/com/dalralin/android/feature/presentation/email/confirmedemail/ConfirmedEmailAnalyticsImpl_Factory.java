/*
 * Supplies ConfirmedEmailAnalyticsImpl to Dagger, which needs no dependencies. get and newInstance
 * build a fresh instance on every call, while create always returns one shared factory object.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

import dagger.internal.Factory;

public final class ConfirmedEmailAnalyticsImpl_Factory implements Factory<ConfirmedEmailAnalyticsImpl> {
  @Override
  public ConfirmedEmailAnalyticsImpl get() {
    return newInstance();
  }

  public static ConfirmedEmailAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfirmedEmailAnalyticsImpl newInstance() {
    return new ConfirmedEmailAnalyticsImpl();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE, and the
   * JVM initialises it only once.
   */
  private static final class InstanceHolder {
    static final ConfirmedEmailAnalyticsImpl_Factory INSTANCE = new ConfirmedEmailAnalyticsImpl_Factory();
  }
}
