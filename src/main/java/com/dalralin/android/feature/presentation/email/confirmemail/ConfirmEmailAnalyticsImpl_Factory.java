/*
 * Supplies ConfirmEmailAnalyticsImpl to Dagger, which needs no dependencies. get and newInstance
 * build a fresh instance on every call, while create always returns one shared factory object.
 */
package com.dalralin.android.feature.presentation.email.confirmemail;

import dagger.internal.Factory;

public final class ConfirmEmailAnalyticsImpl_Factory implements Factory<ConfirmEmailAnalyticsImpl> {
  @Override
  public ConfirmEmailAnalyticsImpl get() {
    return newInstance();
  }

  public static ConfirmEmailAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfirmEmailAnalyticsImpl newInstance() {
    return new ConfirmEmailAnalyticsImpl();
  }

  /**
   * Holder class, so the JVM builds the shared factory once, on the first create call.
   */
  private static final class InstanceHolder {
    static final ConfirmEmailAnalyticsImpl_Factory INSTANCE = new ConfirmEmailAnalyticsImpl_Factory();
  }
}
