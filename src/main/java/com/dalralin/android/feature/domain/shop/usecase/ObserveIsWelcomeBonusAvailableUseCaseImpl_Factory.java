/*
 * Creates ObserveIsWelcomeBonusAvailableUseCaseImpl objects for Dagger from two providers, one for
 * ObserveCustomConfigUseCase and one for ObserveUserUseCase. Both providers are stored when the
 * factory is built and are read only inside get(). get() pulls one value from each provider and
 * hands them to newInstance in a fixed order.
 */
package com.dalralin.android.feature.domain.shop.usecase;

import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase;
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveIsWelcomeBonusAvailableUseCaseImpl_Factory implements Factory<ObserveIsWelcomeBonusAvailableUseCaseImpl> {
  private final Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider;

  private final Provider<ObserveUserUseCase> observeUserUseCaseProvider;

  public ObserveIsWelcomeBonusAvailableUseCaseImpl_Factory(
      Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider,
      Provider<ObserveUserUseCase> observeUserUseCaseProvider) {
    this.observeCustomConfigUseCaseProvider = observeCustomConfigUseCaseProvider;
    this.observeUserUseCaseProvider = observeUserUseCaseProvider;
  }

  @Override
  public ObserveIsWelcomeBonusAvailableUseCaseImpl get() {
    // Config comes first and user second. The two arguments have distinct types, so swapping them
    // would not compile. If either provider throws, no instance is built.
    return newInstance(observeCustomConfigUseCaseProvider.get(), observeUserUseCaseProvider.get());
  }

  /**
   * In this javax.inject overload, each provider is wrapped with Providers.asDaggerProvider before
   * it reaches the shared constructor, so the stored fields always hold Dagger's own Provider
   * type.
   */
  public static ObserveIsWelcomeBonusAvailableUseCaseImpl_Factory create(
      javax.inject.Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider,
      javax.inject.Provider<ObserveUserUseCase> observeUserUseCaseProvider) {
    return new ObserveIsWelcomeBonusAvailableUseCaseImpl_Factory(Providers.asDaggerProvider(observeCustomConfigUseCaseProvider), Providers.asDaggerProvider(observeUserUseCaseProvider));
  }

  public static ObserveIsWelcomeBonusAvailableUseCaseImpl_Factory create(
      Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider,
      Provider<ObserveUserUseCase> observeUserUseCaseProvider) {
    return new ObserveIsWelcomeBonusAvailableUseCaseImpl_Factory(observeCustomConfigUseCaseProvider, observeUserUseCaseProvider);
  }

  /**
   * Static constructor wrapper that works without any providers, for example when both use cases
   * already exist.
   */
  public static ObserveIsWelcomeBonusAvailableUseCaseImpl newInstance(
      ObserveCustomConfigUseCase observeCustomConfigUseCase,
      ObserveUserUseCase observeUserUseCase) {
    return new ObserveIsWelcomeBonusAvailableUseCaseImpl(observeCustomConfigUseCase, observeUserUseCase);
  }
}
