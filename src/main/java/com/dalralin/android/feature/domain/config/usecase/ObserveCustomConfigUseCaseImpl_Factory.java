/*
 * Creates ObserveCustomConfigUseCaseImpl wrapping a CustomConfigRepository. The repository is not
 * fetched until get(), which calls the stored provider and forwards its value to newInstance.
 * create takes either a javax.inject or a Dagger provider, and both end up stored as a Dagger
 * provider field.
 */
package com.dalralin.android.feature.domain.config.usecase;

import com.dalralin.android.feature.data.config.repository.CustomConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveCustomConfigUseCaseImpl_Factory implements Factory<ObserveCustomConfigUseCaseImpl> {
  private final Provider<CustomConfigRepository> customConfigRepositoryProvider;

  public ObserveCustomConfigUseCaseImpl_Factory(
      Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    this.customConfigRepositoryProvider = customConfigRepositoryProvider;
  }

  @Override
  public ObserveCustomConfigUseCaseImpl get() {
    // Returns a fresh use case on each call, so this factory never caches what it builds.
    return newInstance(customConfigRepositoryProvider.get());
  }

  public static ObserveCustomConfigUseCaseImpl_Factory create(
      javax.inject.Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    return new ObserveCustomConfigUseCaseImpl_Factory(Providers.asDaggerProvider(customConfigRepositoryProvider));
  }

  public static ObserveCustomConfigUseCaseImpl_Factory create(
      Provider<CustomConfigRepository> customConfigRepositoryProvider) {
    return new ObserveCustomConfigUseCaseImpl_Factory(customConfigRepositoryProvider);
  }

  public static ObserveCustomConfigUseCaseImpl newInstance(
      CustomConfigRepository customConfigRepository) {
    // The repository is the only constructor argument; no other state is passed in.
    return new ObserveCustomConfigUseCaseImpl(customConfigRepository);
  }
}
