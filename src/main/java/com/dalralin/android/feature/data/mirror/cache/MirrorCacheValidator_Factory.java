/*
 * Builds MirrorCacheValidator objects from a CacheSharedPreferencesHolder. get() asks the stored
 * provider for the holder each time and passes it through newInstance to the constructor. Several
 * validators built this way share one holder only if the provider keeps returning the same object.
 */
package com.dalralin.android.feature.data.mirror.cache;

import com.dalralin.android.feature.data.cache.CacheSharedPreferencesHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MirrorCacheValidator_Factory implements Factory<MirrorCacheValidator> {
  private final Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider;

  public MirrorCacheValidator_Factory(
      Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider) {
    this.cacheSharedPreferencesHolderProvider = cacheSharedPreferencesHolderProvider;
  }

  @Override
  public MirrorCacheValidator get() {
    return newInstance(cacheSharedPreferencesHolderProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider so both create overloads end up
   * storing the same provider type.
   */
  public static MirrorCacheValidator_Factory create(
      javax.inject.Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider) {
    return new MirrorCacheValidator_Factory(Providers.asDaggerProvider(cacheSharedPreferencesHolderProvider));
  }

  public static MirrorCacheValidator_Factory create(
      Provider<CacheSharedPreferencesHolder> cacheSharedPreferencesHolderProvider) {
    return new MirrorCacheValidator_Factory(cacheSharedPreferencesHolderProvider);
  }

  public static MirrorCacheValidator newInstance(
      CacheSharedPreferencesHolder cacheSharedPreferencesHolder) {
    return new MirrorCacheValidator(cacheSharedPreferencesHolder);
  }
}
