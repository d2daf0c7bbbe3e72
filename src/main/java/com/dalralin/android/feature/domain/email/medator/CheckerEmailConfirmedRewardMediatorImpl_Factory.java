/*
 * Supplies CheckerEmailConfirmedRewardMediatorImpl objects. At each get() call it pulls a
 * GetConfirmEmailRewardCoinsUseCase and an UpdateUserUseCase from two stored providers and passes
 * them to the constructor. Nothing is cached here, so two get() calls give two mediators. Whether
 * those mediators share the use-case objects depends only on what the providers return.
 */
package com.dalralin.android.feature.domain.email.medator;

import com.dalralin.android.feature.domain.email.usecase.GetConfirmEmailRewardCoinsUseCase;
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CheckerEmailConfirmedRewardMediatorImpl_Factory implements Factory<CheckerEmailConfirmedRewardMediatorImpl> {
  private final Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public CheckerEmailConfirmedRewardMediatorImpl_Factory(
      Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.getConfirmEmailRewardCoinsUseCaseProvider = getConfirmEmailRewardCoinsUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  @Override
  public CheckerEmailConfirmedRewardMediatorImpl get() {
    // The arguments must follow the constructor's order, with the reward-coins use case first and
    // the user-update use case second. The providers are called in that same order, left to right.
    return newInstance(getConfirmEmailRewardCoinsUseCaseProvider.get(), updateUserUseCaseProvider.get());
  }

  public static CheckerEmailConfirmedRewardMediatorImpl_Factory create(
      javax.inject.Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider,
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    // Both javax.inject providers are wrapped with Providers.asDaggerProvider, because the only
    // constructor takes dagger.internal.Provider arguments.
    return new CheckerEmailConfirmedRewardMediatorImpl_Factory(Providers.asDaggerProvider(getConfirmEmailRewardCoinsUseCaseProvider), Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  public static CheckerEmailConfirmedRewardMediatorImpl_Factory create(
      Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new CheckerEmailConfirmedRewardMediatorImpl_Factory(getConfirmEmailRewardCoinsUseCaseProvider, updateUserUseCaseProvider);
  }

  /**
   * Static path that skips providers entirely. It suits callers that already hold both use cases,
   * and get() also goes through it.
   */
  public static CheckerEmailConfirmedRewardMediatorImpl newInstance(
      GetConfirmEmailRewardCoinsUseCase getConfirmEmailRewardCoinsUseCase,
      UpdateUserUseCase updateUserUseCase) {
    return new CheckerEmailConfirmedRewardMediatorImpl(getConfirmEmailRewardCoinsUseCase, updateUserUseCase);
  }
}
