/*
 * Supplies GetCachedMirrorsUseCaseImpl objects to Dagger. Each object is built around the
 * MirrorRepository that the held provider returns at the moment get() runs.
 */
package com.dalralin.android.feature.domain.mirror.usecase;

import com.dalralin.android.feature.data.mirror.repository.MirrorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetCachedMirrorsUseCaseImpl_Factory implements Factory<GetCachedMirrorsUseCaseImpl> {
  /**
   * Read on every get(), so the repository is resolved late, and whatever the provider returns on
   * each call is passed to a new use case.
   */
  private final Provider<MirrorRepository> mirrorRepositoryProvider;

  public GetCachedMirrorsUseCaseImpl_Factory(Provider<MirrorRepository> mirrorRepositoryProvider) {
    this.mirrorRepositoryProvider = mirrorRepositoryProvider;
  }

  @Override
  public GetCachedMirrorsUseCaseImpl get() {
    return newInstance(mirrorRepositoryProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider, so both provider kinds reach
   * the same constructor and the field always holds Dagger's Provider type.
   */
  public static GetCachedMirrorsUseCaseImpl_Factory create(
      javax.inject.Provider<MirrorRepository> mirrorRepositoryProvider) {
    return new GetCachedMirrorsUseCaseImpl_Factory(Providers.asDaggerProvider(mirrorRepositoryProvider));
  }

  public static GetCachedMirrorsUseCaseImpl_Factory create(
      Provider<MirrorRepository> mirrorRepositoryProvider) {
    return new GetCachedMirrorsUseCaseImpl_Factory(mirrorRepositoryProvider);
  }

  public static GetCachedMirrorsUseCaseImpl newInstance(MirrorRepository mirrorRepository) {
    return new GetCachedMirrorsUseCaseImpl(mirrorRepository);
  }
}
