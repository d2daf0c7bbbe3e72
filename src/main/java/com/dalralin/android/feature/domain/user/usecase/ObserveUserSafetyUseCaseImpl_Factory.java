/*
 * Gives Dagger ObserveUserSafetyUseCaseImpl objects, each built from the UpdateUserUseCase its
 * provider returns when get() is called.
 */
package com.dalralin.android.feature.domain.user.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveUserSafetyUseCaseImpl_Factory implements Factory<ObserveUserSafetyUseCaseImpl> {
  /**
   * The sole dependency, of type UpdateUserUseCase; this provider is read once per get() call.
   */
  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public ObserveUserSafetyUseCaseImpl_Factory(
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  @Override
  public ObserveUserSafetyUseCaseImpl get() {
    return newInstance(updateUserUseCaseProvider.get());
  }

  public static ObserveUserSafetyUseCaseImpl_Factory create(
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    // Converts a javax.inject provider with Providers.asDaggerProvider, then uses the same
    // constructor as the other create overload.
    return new ObserveUserSafetyUseCaseImpl_Factory(Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  public static ObserveUserSafetyUseCaseImpl_Factory create(
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new ObserveUserSafetyUseCaseImpl_Factory(updateUserUseCaseProvider);
  }

  /**
   * Lets callers build the use case straight from an existing UpdateUserUseCase, with no provider
   * involved.
   */
  public static ObserveUserSafetyUseCaseImpl newInstance(UpdateUserUseCase updateUserUseCase) {
    return new ObserveUserSafetyUseCaseImpl(updateUserUseCase);
  }
}
