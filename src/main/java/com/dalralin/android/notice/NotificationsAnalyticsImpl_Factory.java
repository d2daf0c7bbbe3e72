/*
 * Supplies NotificationsAnalyticsImpl to Dagger. The factory is one lazily created shared object,
 * but get and newInstance build a new instance on every call.
 */
package com.dalralin.android.notice;

import dagger.internal.Factory;

public final class NotificationsAnalyticsImpl_Factory implements Factory<NotificationsAnalyticsImpl> {
  @Override
  public NotificationsAnalyticsImpl get() {
    return newInstance();
  }

  public static NotificationsAnalyticsImpl_Factory create() {
    // The holder class is loaded only on first use, which gives thread-safe lazy creation without
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static NotificationsAnalyticsImpl newInstance() {
    return new NotificationsAnalyticsImpl();
  }

  private static final class InstanceHolder {
    static final NotificationsAnalyticsImpl_Factory INSTANCE = new NotificationsAnalyticsImpl_Factory();
  }
}
