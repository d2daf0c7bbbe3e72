/*
 * Supplies SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl instances to Dagger. The factory holds
 * an EmailRepository provider, and each get pulls a repository from it and passes it to the use
 * case constructor.
 */
package com.dalralin.android.feature.domain.email.usecase;

import com.dalralin.android.feature.data.email.repository.EmailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl_Factory implements Factory<SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl> {
  private final Provider<EmailRepository> emailRepositoryProvider;

  public SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl_Factory(
      Provider<EmailRepository> emailRepositoryProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
  }

  @Override
  public SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl get() {
    // The provider is asked again on every call, and newInstance always constructs a fresh use
    // case, so callers never share one instance through this factory.
    return newInstance(emailRepositoryProvider.get());
  }

  /**
   * This overload takes a javax.inject provider and wraps it into Dagger's Provider type before
   * construction.
   */
  public static SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider) {
    return new SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider));
  }

  public static SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider) {
    return new SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl_Factory(emailRepositoryProvider);
  }

  /**
   * Builds the use case from a repository the caller already holds, without going through any
   * provider.
   */
  public static SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl newInstance(
      EmailRepository emailRepository) {
    return new SetVerifyEmailBannerHideEndTimeMillisUseCaseImpl(emailRepository);
  }
}
