/*
 * Creates GetCustomConfigUseCaseImpl from a CustomConfigRepository. The provider given at
 * construction is the only state; get() reads it and passes the repository to newInstance. The two
 * create overloads differ only in whether the provider must first be adapted.
 */
package com.dalralin.android.feature.domain.config.usecase;

import com.dalralin.android.feature.data.config.repository.CustomConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetCustomConfigUseCaseImpl_Factory implements Factory<GetCustomConfigUseCaseImpl> {
  private final Provider<CustomConfigRepository> customConfigRepositoryProvider;

  public GetCustomConfigUseCaseImpl_Factory(
      Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    this.customConfigRepositoryProvider = customConfigRepositoryProvider;
  }

  @Override
  public GetCustomConfigUseCaseImpl get() {
    // Each call yields a separate use case object, and the provider is consulted anew each time
    // rather than once at construction.
    return newInstance(customConfigRepositoryProvider.get());
  }

  public static GetCustomConfigUseCaseImpl_Factory create(
      javax.inject.Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    return new GetCustomConfigUseCaseImpl_Factory(Providers.asDaggerProvider(customConfigRepositoryProvider));
  }

  public static GetCustomConfigUseCaseImpl_Factory create(
      Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    return new GetCustomConfigUseCaseImpl_Factory(customConfigRepositoryProvider);
  }

  /**
   * Static path that skips providers, for building the use case from an existing repository.
   */
  public static GetCustomConfigUseCaseImpl newInstance(
      CustomConfigRepository customConfigRepository) {
    return new GetCustomConfigUseCaseImpl(customConfigRepository);
  }
}
