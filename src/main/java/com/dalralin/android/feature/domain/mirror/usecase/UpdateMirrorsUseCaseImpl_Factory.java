/*
 * Builds UpdateMirrorsUseCaseImpl objects for Dagger from a MirrorRepository provider, and a fresh
 * object comes out of every get() call.
 */
package com.dalralin.android.feature.domain.mirror.usecase;

import com.dalralin.android.feature.data.mirror.repository.MirrorRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UpdateMirrorsUseCaseImpl_Factory implements Factory<UpdateMirrorsUseCaseImpl> {
  private final Provider<MirrorRepository> mirrorRepositoryProvider;

  public UpdateMirrorsUseCaseImpl_Factory(Provider<MirrorRepository> mirrorRepositoryProvider) {
    this.mirrorRepositoryProvider = mirrorRepositoryProvider;
  }

  @Override
  public UpdateMirrorsUseCaseImpl get() {
    // Nothing is cached here: each call asks the provider again and constructs a new use case
    // around the result.
    return newInstance(mirrorRepositoryProvider.get());
  }

  public static UpdateMirrorsUseCaseImpl_Factory create(
      javax.inject.Provider<MirrorRepository> mirrorRepositoryProvider) {
    return new UpdateMirrorsUseCaseImpl_Factory(Providers.asDaggerProvider(mirrorRepositoryProvider));
  }

  public static UpdateMirrorsUseCaseImpl_Factory create(
      Provider<MirrorRepository> mirrorRepositoryProvider) {
    return new UpdateMirrorsUseCaseImpl_Factory(mirrorRepositoryProvider);
  }

  /**
   * Static entry point that skips the provider, for callers that already hold a repository.
   */
  public static UpdateMirrorsUseCaseImpl newInstance(MirrorRepository mirrorRepository) {
    return new UpdateMirrorsUseCaseImpl(mirrorRepository);
  }
}
