/*
 * Creates ClearCustomConfigUseCaseImpl around a CustomConfigRepository. The factory holds only the
 * repository provider, resolves it inside get() and hands the result to newInstance. Callers can
 * also use newInstance directly with a repository they already have.
 */
package com.dalralin.android.feature.domain.config.usecase;

import com.dalralin.android.feature.data.config.repository.CustomConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ClearCustomConfigUseCaseImpl_Factory implements Factory<ClearCustomConfigUseCaseImpl> {
  private final Provider<CustomConfigRepository> customConfigRepositoryProvider;

  public ClearCustomConfigUseCaseImpl_Factory(
      Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    this.customConfigRepositoryProvider = customConfigRepositoryProvider;
  }

  @Override
  public ClearCustomConfigUseCaseImpl get() {
    // Resolves the provider on every call, so two use cases built here share a repository only if
    // the provider returns the same one.
    return newInstance(customConfigRepositoryProvider.get());
  }

  public static ClearCustomConfigUseCaseImpl_Factory create(
      javax.inject.Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    // The javax.inject overload wraps its argument with asDaggerProvider, then follows the same
    // path as the Dagger overload.
    return new ClearCustomConfigUseCaseImpl_Factory(Providers.asDaggerProvider(customConfigRepositoryProvider));
  }

  public static ClearCustomConfigUseCaseImpl_Factory create(
      Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    return new ClearCustomConfigUseCaseImpl_Factory(customConfigRepositoryProvider);
  }

  public static ClearCustomConfigUseCaseImpl newInstance(
      CustomConfigRepository customConfigRepository) {
    return new ClearCustomConfigUseCaseImpl(customConfigRepository);
  }
}
