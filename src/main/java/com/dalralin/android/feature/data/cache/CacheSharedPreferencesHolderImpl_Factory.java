/*
 * Builds CacheSharedPreferencesHolderImpl objects from a Context for Dagger. The constructor only
 * stores the Context provider. Each get() then asks that provider for a Context and passes it to
 * newInstance, so every call yields a new holder object.
 */
package com.dalralin.android.feature.data.cache;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CacheSharedPreferencesHolderImpl_Factory implements Factory<CacheSharedPreferencesHolderImpl> {
  private final Provider<Context> contextProvider;

  public CacheSharedPreferencesHolderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CacheSharedPreferencesHolderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static CacheSharedPreferencesHolderImpl_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // The javax.inject provider is wrapped into Dagger's own Provider type, so both create
    // overloads end at the same constructor.
    return new CacheSharedPreferencesHolderImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static CacheSharedPreferencesHolderImpl_Factory create(
      Provider<Context> contextProvider) {
    return new CacheSharedPreferencesHolderImpl_Factory(contextProvider);
  }

  public static CacheSharedPreferencesHolderImpl newInstance(Context context) {
    return new CacheSharedPreferencesHolderImpl(context);
  }
}
