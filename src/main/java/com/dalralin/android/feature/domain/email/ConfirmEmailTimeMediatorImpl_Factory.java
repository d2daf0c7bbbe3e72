/*
 * Builds ConfirmEmailTimeMediatorImpl instances on demand from a stored EmailRepository provider.
 * The provider is saved at construction and is only called inside get(). Each get() therefore
 * pulls a repository from it and runs the constructor again, and this factory keeps no instance of
 * its own.
 */
package com.dalralin.android.feature.domain.email;

import com.dalralin.android.feature.data.email.repository.EmailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ConfirmEmailTimeMediatorImpl_Factory implements Factory<ConfirmEmailTimeMediatorImpl> {
  private final Provider<EmailRepository> emailRepositoryProvider;

  public ConfirmEmailTimeMediatorImpl_Factory(Provider<EmailRepository> emailRepositoryProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
  }

  @Override
  public ConfirmEmailTimeMediatorImpl get() {
    return newInstance(emailRepositoryProvider.get());
  }

  /**
   * Overload for javax.inject providers. It adapts the argument with Providers.asDaggerProvider
   * before storing it, so get() behaves the same with either overload.
   */
  public static ConfirmEmailTimeMediatorImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider) {
    return new ConfirmEmailTimeMediatorImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider));
  }

  public static ConfirmEmailTimeMediatorImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider) {
    return new ConfirmEmailTimeMediatorImpl_Factory(emailRepositoryProvider);
  }

  public static ConfirmEmailTimeMediatorImpl newInstance(EmailRepository emailRepository) {
    return new ConfirmEmailTimeMediatorImpl(emailRepository);
  }
}
