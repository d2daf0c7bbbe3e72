/*
 * Builds CustomConfigCacheValidator objects for Dagger around a CacheSharedPreferencesHolder. The
 * holder provider is captured at construction and queried on every get(), and its result goes to
 * newInstance. The static newInstance is also the route for building a validator from a holder
 * already in hand.
 */
package com.dalralin.android.feature.data.config.cache;

import com.dalralin.android.feature.data.cache.CacheSharedPreferencesHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CustomConfigCacheValidator_Factory implements Factory<CustomConfigCacheValidator> {
  private final Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider;

  public CustomConfigCacheValidator_Factory(
      Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider) {
    this.cacheSharedPreferencesHolderProvider = cacheSharedPreferencesHolderProvider;
  }

  @Override
  public CustomConfigCacheValidator get() {
    // Each call constructs a new validator; whether the holder it receives is shared depends on
    // how the holder provider was bound.
    return newInstance(cacheSharedPreferencesHolderProvider.get());
  }

  public static CustomConfigCacheValidator_Factory create(
      javax.inject.Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider) {
    // The constructor accepts only Dagger's Provider, so javax.inject providers are first adapted
    // with Providers.asDaggerProvider.
    return new CustomConfigCacheValidator_Factory(Providers.asDaggerProvider(cacheSharedPreferencesHolderProvider));
  }

  public static CustomConfigCacheValidator_Factory create(
      Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider) {
    return new CustomConfigCacheValidator_Factory(cacheSharedPreferencesHolderProvider);
  }

  public static CustomConfigCacheValidator newInstance(
      CacheSharedPreferencesHolder cacheSharedPreferencesHolder) {
    return new CustomConfigCacheValidator(cacheSharedPreferencesHolder);
  }
}
