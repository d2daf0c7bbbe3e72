/*
 * Supplies ChangeEmailAnalyticsImpl objects to Dagger. The factory is one shared instance, but
 * every get() constructs a new, argument-free ChangeEmailAnalyticsImpl.
 */
package com.dalralin.android.feature.presentation.email.changeemail;

import dagger.internal.Factory;

public final class ChangeEmailAnalyticsImpl_Factory implements Factory<ChangeEmailAnalyticsImpl> {
  @Override
  public ChangeEmailAnalyticsImpl get() {
    return newInstance();
  }

  public static ChangeEmailAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChangeEmailAnalyticsImpl newInstance() {
    return new ChangeEmailAnalyticsImpl();
  }

  /**
   * Created on the first create() call, when the JVM first initializes InstanceHolder.
   */
  private static final class InstanceHolder {
    static final ChangeEmailAnalyticsImpl_Factory INSTANCE = new ChangeEmailAnalyticsImpl_Factory();
  }
}
