/*
 * Builds a CustomConfigRepositoryImpl for Dagger from three providers: a cache validator, a remote
 * config source and a local config source. The providers are held from construction. Every get()
 * call asks each provider for a value and passes the three values to newInstance, which calls the
 * constructor directly. Nothing is cached here, so each get() yields a new repository unless the
 * providers or an enclosing scope reuse objects.
 */
package com.dalralin.android.feature.data.config.repository;

import com.dalralin.android.feature.data.cache.CacheValidator;
import com.dalralin.android.feature.data.config.datasource.CustomConfigLocalDataSource;
import com.dalralin.android.feature.data.config.datasource.CustomConfigRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CustomConfigRepositoryImpl_Factory implements Factory<CustomConfigRepositoryImpl> {
  private final Provider<CacheValidator> customConfigCacheValidatorProvider;

  private final Provider<CustomConfigRemoteDataSource> customConfigRemoteDataSourceProvider;

  private final Provider<CustomConfigLocalDataSource> customConfigLocalDataSourceProvider;

  public CustomConfigRepositoryImpl_Factory(
      Provider<CacheValidator> customConfigCacheValidatorProvider,
      Provider<CustomConfigRemoteDataSource> customConfigRemoteDataSourceProvider,
      Provider<CustomConfigLocalDataSource> customConfigLocalDataSourceProvider) {
    this.customConfigCacheValidatorProvider = customConfigCacheValidatorProvider;
    this.customConfigRemoteDataSourceProvider = customConfigRemoteDataSourceProvider;
    this.customConfigLocalDataSourceProvider = customConfigLocalDataSourceProvider;
  }

  @Override
  public CustomConfigRepositoryImpl get() {
    // Java evaluates arguments left to right, so the validator provider is asked first. If any
    // provider throws, the later ones are not called and no repository is built.
    return newInstance(customConfigCacheValidatorProvider.get(), customConfigRemoteDataSourceProvider.get(), customConfigLocalDataSourceProvider.get());
  }

  /**
   * This overload takes javax.inject providers and wraps each one with Providers.asDaggerProvider,
   * so the factory stores one provider type whatever the caller passes.
   */
  public static CustomConfigRepositoryImpl_Factory create(
      javax.inject.Provider<CacheValidator> customConfigCacheValidatorProvider,
      javax.inject.Provider<CustomConfigRemoteDataSource> customConfigRemoteDataSourceProvider,
      javax.inject.Provider<CustomConfigLocalDataSource> customConfigLocalDataSourceProvider) {
    return new CustomConfigRepositoryImpl_Factory(Providers.asDaggerProvider(customConfigCacheValidatorProvider), Providers.asDaggerProvider(customConfigRemoteDataSourceProvider), Providers.asDaggerProvider(customConfigLocalDataSourceProvider));
  }

  public static CustomConfigRepositoryImpl_Factory create(
      Provider<CacheValidator> customConfigCacheValidatorProvider,
      Provider<CustomConfigRemoteDataSource> customConfigRemoteDataSourceProvider,
      Provider<CustomConfigLocalDataSource> customConfigLocalDataSourceProvider) {
    return new CustomConfigRepositoryImpl_Factory(customConfigCacheValidatorProvider, customConfigRemoteDataSourceProvider, customConfigLocalDataSourceProvider);
  }

  /**
   * This path skips the providers entirely. Callers that already hold the three dependencies can
   * build the repository with them, in the same constructor order.
   */
  public static CustomConfigRepositoryImpl newInstance(CacheValidator customConfigCacheValidator,
      CustomConfigRemoteDataSource customConfigRemoteDataSource,
      CustomConfigLocalDataSource customConfigLocalDataSource) {
    return new CustomConfigRepositoryImpl(customConfigCacheValidator, customConfigRemoteDataSource, customConfigLocalDataSource);
  }
}
