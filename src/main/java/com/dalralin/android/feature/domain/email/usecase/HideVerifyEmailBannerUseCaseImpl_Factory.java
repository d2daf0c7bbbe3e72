/*
 * Produces HideVerifyEmailBannerUseCaseImpl objects wired with an EmailRepository and a
 * GetCustomConfigUseCase. Both dependencies are held as providers and resolved only when get()
 * runs, so the factory can be built before either dependency exists. Each get() constructs a new
 * use case. Whether instances share the repository or the config use case depends on the
 * providers' own behaviour.
 */
package com.dalralin.android.feature.domain.email.usecase;

import com.dalralin.android.feature.data.email.repository.EmailRepository;
import com.dalralin.android.feature.domain.config.usecase.GetCustomConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HideVerifyEmailBannerUseCaseImpl_Factory implements Factory<HideVerifyEmailBannerUseCaseImpl> {
  private final Provider<EmailRepository> emailRepositoryProvider;

  private final Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider;

  public HideVerifyEmailBannerUseCaseImpl_Factory(
      Provider<EmailRepository> emailRepositoryProvider,
      Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
    this.getCustomConfigUseCaseProvider = getCustomConfigUseCaseProvider;
  }

  @Override
  public HideVerifyEmailBannerUseCaseImpl get() {
    // The repository comes first and the config use case second, matching the constructor.
    // Swapping them would not compile, because the two types differ.
    return newInstance(emailRepositoryProvider.get(), getCustomConfigUseCaseProvider.get());
  }

  public static HideVerifyEmailBannerUseCaseImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider,
      javax.inject.Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider) {
    // Each javax.inject provider is wrapped separately, so both fields hold dagger.internal
    // providers.
    return new HideVerifyEmailBannerUseCaseImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider), Providers.asDaggerProvider(getCustomConfigUseCaseProvider));
  }

  public static HideVerifyEmailBannerUseCaseImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider,
      Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider) {
    return new HideVerifyEmailBannerUseCaseImpl_Factory(emailRepositoryProvider, getCustomConfigUseCaseProvider);
  }

  public static HideVerifyEmailBannerUseCaseImpl newInstance(EmailRepository emailRepository,
      GetCustomConfigUseCase getCustomConfigUseCase) {
    return new HideVerifyEmailBannerUseCaseImpl(emailRepository, getCustomConfigUseCase);
  }
}
