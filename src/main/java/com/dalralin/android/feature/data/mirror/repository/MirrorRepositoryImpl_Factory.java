/*
 * Creates MirrorRepositoryImpl from three dependencies, each held as a provider: a local data
 * source, a cache validator and a remote data source. The providers are stored once at
 * construction and resolved only when get() runs. Each get() asks every provider afresh and passes
 * the results to newInstance. The create overloads accept either javax.inject or Dagger providers,
 * and newInstance builds the repository straight from objects already in hand.
 */
package com.dalralin.android.feature.data.mirror.repository;

import com.dalralin.android.feature.data.mirror.cache.MirrorCacheValidator;
import com.dalralin.android.feature.data.mirror.datasource.MirrorLocalDataSource;
import com.dalralin.android.feature.data.mirror.datasource.MirrorRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MirrorRepositoryImpl_Factory implements Factory<MirrorRepositoryImpl> {
  private final Provider<MirrorLocalDataSource> mirrorLocalDataSourceProvider;

  private final Provider<MirrorCacheValidator> mirrorCacheValidatorProvider;

  private final Provider<MirrorRemoteDataSource> mirrorRemoteDataSourceProvider;

  public MirrorRepositoryImpl_Factory(
      Provider<MirrorLocalDataSource> mirrorLocalDataSourceProvider,
      Provider<MirrorCacheValidator> mirrorCacheValidatorProvider,
      Provider<MirrorRemoteDataSource> mirrorRemoteDataSourceProvider) {
    this.mirrorLocalDataSourceProvider = mirrorLocalDataSourceProvider;
    this.mirrorCacheValidatorProvider = mirrorCacheValidatorProvider;
    this.mirrorRemoteDataSourceProvider = mirrorRemoteDataSourceProvider;
  }

  @Override
  public MirrorRepositoryImpl get() {
    // Providers are read in constructor order: local, then validator, then remote. Every call
    // builds a new repository, so any sharing of the three parts depends on what the providers
    // return.
    return newInstance(mirrorLocalDataSourceProvider.get(), mirrorCacheValidatorProvider.get(), mirrorRemoteDataSourceProvider.get());
  }

  public static MirrorRepositoryImpl_Factory create(
      javax.inject.Provider<MirrorLocalDataSource> mirrorLocalDataSourceProvider,
      javax.inject.Provider<MirrorCacheValidator> mirrorCacheValidatorProvider,
      javax.inject.Provider<MirrorRemoteDataSource> mirrorRemoteDataSourceProvider) {
    // asDaggerProvider adapts each javax.inject provider, so both create overloads end up storing
    // the same field type.
    return new MirrorRepositoryImpl_Factory(Providers.asDaggerProvider(mirrorLocalDataSourceProvider), Providers.asDaggerProvider(mirrorCacheValidatorProvider), Providers.asDaggerProvider(mirrorRemoteDataSourceProvider));
  }

  public static MirrorRepositoryImpl_Factory create(
      Provider<MirrorLocalDataSource> mirrorLocalDataSourceProvider,
      Provider<MirrorCacheValidator> mirrorCacheValidatorProvider,
      Provider<MirrorRemoteDataSource> mirrorRemoteDataSourceProvider) {
    return new MirrorRepositoryImpl_Factory(mirrorLocalDataSourceProvider, mirrorCacheValidatorProvider, mirrorRemoteDataSourceProvider);
  }

  public static MirrorRepositoryImpl newInstance(MirrorLocalDataSource mirrorLocalDataSource,
      MirrorCacheValidator mirrorCacheValidator, MirrorRemoteDataSource mirrorRemoteDataSource) {
    // Bypasses the providers entirely, for callers that already hold the three objects.
    return new MirrorRepositoryImpl(mirrorLocalDataSource, mirrorCacheValidator, mirrorRemoteDataSource);
  }
}
