/*
 * Builds MirrorProviderImpl instances for the dependency graph. Each get() pulls a
 * GetCachedMirrorsUseCase from the held provider and passes it to newInstance, the one place the
 * constructor is called, which callers can also use directly.
 */
package com.dalralin.android.provider;

import com.dalralin.android.feature.domain.mirror.usecase.GetCachedMirrorsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MirrorProviderImpl_Factory implements Factory<MirrorProviderImpl> {
  private final Provider<GetCachedMirrorsUseCase> getCachedMirrorsUseCaseProvider;

  public MirrorProviderImpl_Factory(
      Provider<GetCachedMirrorsUseCase> getCachedMirrorsUseCaseProvider) {
    this.getCachedMirrorsUseCaseProvider = getCachedMirrorsUseCaseProvider;
  }

  @Override
  public MirrorProviderImpl get() {
    return newInstance(getCachedMirrorsUseCaseProvider.get());
  }

  public static MirrorProviderImpl_Factory create(
      javax.inject.Provider<GetCachedMirrorsUseCase> getCachedMirrorsUseCaseProvider) {
    // Wraps a javax.inject provider into the Dagger Provider type, so both overloads end up in the
    // same constructor.
    return new MirrorProviderImpl_Factory(Providers.asDaggerProvider(getCachedMirrorsUseCaseProvider));
  }

  public static MirrorProviderImpl_Factory create(
      Provider<GetCachedMirrorsUseCase> getCachedMirrorsUseCaseProvider) {
    return new MirrorProviderImpl_Factory(getCachedMirrorsUseCaseProvider);
  }

  public static MirrorProviderImpl newInstance(
      GetCachedMirrorsUseCase getCachedMirrorsUseCase) {
    return new MirrorProviderImpl(getCachedMirrorsUseCase);
  }
}
