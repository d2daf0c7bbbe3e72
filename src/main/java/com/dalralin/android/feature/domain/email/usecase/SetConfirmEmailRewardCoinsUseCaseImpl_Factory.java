/*
 * Makes SetConfirmEmailRewardCoinsUseCaseImpl objects from a single EmailRepository provider. On
 * every get() it calls the provider and the constructor afresh, and it keeps no instance between
 * calls.
 */
package com.dalralin.android.feature.domain.email.usecase;

import com.dalralin.android.feature.data.email.repository.EmailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SetConfirmEmailRewardCoinsUseCaseImpl_Factory implements Factory<SetConfirmEmailRewardCoinsUseCaseImpl> {
  private final Provider<EmailRepository> emailRepositoryProvider;

  public SetConfirmEmailRewardCoinsUseCaseImpl_Factory(
      Provider<EmailRepository> emailRepositoryProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
  }

  @Override
  public SetConfirmEmailRewardCoinsUseCaseImpl get() {
    return newInstance(emailRepositoryProvider.get());
  }

  /**
   * Converts a javax.inject provider with Providers.asDaggerProvider. The other create overload
   * stores a dagger.internal provider as given.
   */
  public static SetConfirmEmailRewardCoinsUseCaseImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider) {
    return new SetConfirmEmailRewardCoinsUseCaseImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider));
  }

  public static SetConfirmEmailRewardCoinsUseCaseImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider) {
    return new SetConfirmEmailRewardCoinsUseCaseImpl_Factory(emailRepositoryProvider);
  }

  /**
   * Builds the use case straight from a repository, without going through the provider.
   */
  public static SetConfirmEmailRewardCoinsUseCaseImpl newInstance(
      EmailRepository emailRepository) {
    return new SetConfirmEmailRewardCoinsUseCaseImpl(emailRepository);
  }
}
