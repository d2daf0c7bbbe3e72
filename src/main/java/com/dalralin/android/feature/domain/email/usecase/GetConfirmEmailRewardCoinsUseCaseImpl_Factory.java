/*
 * Creates GetConfirmEmailRewardCoinsUseCaseImpl from an EmailRepository drawn from a stored
 * provider at each get() call. No instance is retained, so every call constructs a fresh use case.
 */
package com.dalralin.android.feature.domain.email.usecase;

import com.dalralin.android.feature.data.email.repository.EmailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetConfirmEmailRewardCoinsUseCaseImpl_Factory implements Factory<GetConfirmEmailRewardCoinsUseCaseImpl> {
  private final Provider<EmailRepository> emailRepositoryProvider;

  public GetConfirmEmailRewardCoinsUseCaseImpl_Factory(
      Provider<EmailRepository> emailRepositoryProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
  }

  @Override
  public GetConfirmEmailRewardCoinsUseCaseImpl get() {
    return newInstance(emailRepositoryProvider.get());
  }

  /**
   * Accepts a javax.inject provider and converts it through Providers.asDaggerProvider, since the
   * field and constructor only take the dagger.internal type.
   */
  public static GetConfirmEmailRewardCoinsUseCaseImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider) {
    return new GetConfirmEmailRewardCoinsUseCaseImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider));
  }

  public static GetConfirmEmailRewardCoinsUseCaseImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider) {
    return new GetConfirmEmailRewardCoinsUseCaseImpl_Factory(emailRepositoryProvider);
  }

  /**
   * Direct construction without any provider. get() uses it, and it also serves code that already
   * has a repository at hand.
   */
  public static GetConfirmEmailRewardCoinsUseCaseImpl newInstance(
      EmailRepository emailRepository) {
    return new GetConfirmEmailRewardCoinsUseCaseImpl(emailRepository);
  }
}
