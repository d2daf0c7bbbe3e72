/*
 * Produces ObserveUserUseCaseImpl for Dagger. Every get() resolves the UpdateUserUseCase provider
 * again and wraps the result in a new instance.
 */
package com.dalralin.android.feature.domain.user.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveUserUseCaseImpl_Factory implements Factory<ObserveUserUseCaseImpl> {
  /**
   * Held as a provider so resolution waits until get(); the constructor never reads it.
   */
  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public ObserveUserUseCaseImpl_Factory(Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  @Override
  public ObserveUserUseCaseImpl get() {
    return newInstance(updateUserUseCaseProvider.get());
  }

  public static ObserveUserUseCaseImpl_Factory create(
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    // javax.inject providers are adapted via Providers.asDaggerProvider, so both create overloads
    // store the same field type.
    return new ObserveUserUseCaseImpl_Factory(Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  public static ObserveUserUseCaseImpl_Factory create(
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new ObserveUserUseCaseImpl_Factory(updateUserUseCaseProvider);
  }

  public static ObserveUserUseCaseImpl newInstance(UpdateUserUseCase updateUserUseCase) {
    return new ObserveUserUseCaseImpl(updateUserUseCase);
  }
}
