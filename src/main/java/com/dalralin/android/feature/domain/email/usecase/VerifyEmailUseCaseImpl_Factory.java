/*
 * Constructs VerifyEmailUseCaseImpl with an EmailRepository obtained from a stored provider each
 * time get() is called. The factory holds only that provider, so repeated calls yield separate use
 * case objects.
 */
package com.dalralin.android.feature.domain.email.usecase;

import com.dalralin.android.feature.data.email.repository.EmailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VerifyEmailUseCaseImpl_Factory implements Factory<VerifyEmailUseCaseImpl> {
  private final Provider<EmailRepository> emailRepositoryProvider;

  public VerifyEmailUseCaseImpl_Factory(Provider<EmailRepository> emailRepositoryProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
  }

  @Override
  public VerifyEmailUseCaseImpl get() {
    // The repository lookup happens here rather than in the constructor, so it is deferred until
    // an instance is requested.
    return newInstance(emailRepositoryProvider.get());
  }

  /**
   * Wraps a javax.inject provider via Providers.asDaggerProvider so it fits the dagger.internal
   * field type.
   */
  public static VerifyEmailUseCaseImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider) {
    return new VerifyEmailUseCaseImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider));
  }

  public static VerifyEmailUseCaseImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider) {
    return new VerifyEmailUseCaseImpl_Factory(emailRepositoryProvider);
  }

  public static VerifyEmailUseCaseImpl newInstance(EmailRepository emailRepository) {
    return new VerifyEmailUseCaseImpl(emailRepository);
  }
}
