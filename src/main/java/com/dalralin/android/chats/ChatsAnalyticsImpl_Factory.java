/*
 * Supplies ChatsAnalyticsImpl to Dagger with no dependencies: create hands out one shared factory,
 * while get and newInstance build a new ChatsAnalyticsImpl on each call.
 */
package com.dalralin.android.chats;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatsAnalyticsImpl_Factory implements Factory<ChatsAnalyticsImpl> {
  @Override
  public ChatsAnalyticsImpl get() {
    return newInstance();
  }

  public static ChatsAnalyticsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatsAnalyticsImpl newInstance() {
    return new ChatsAnalyticsImpl();
  }

  // Loaded on the first create call, so the JVM builds the single factory once, lazily.
  private static final class InstanceHolder {
    static final ChatsAnalyticsImpl_Factory INSTANCE = new ChatsAnalyticsImpl_Factory();
  }
}
