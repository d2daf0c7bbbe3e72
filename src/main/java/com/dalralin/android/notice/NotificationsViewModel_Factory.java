/*
 * Builds NotificationsViewModel for Dagger from three providers: the hide-email-banner use case,
 * the observe-email-info use case and notifications analytics. The providers are kept rather than
 * resolved values, so nothing is created until get runs. The static create overloads wrap
 * javax.inject providers or accept Dagger ones directly, and newInstance is the plain constructor
 * call shared by get.
 */
package com.dalralin.android.notice;

import com.dalralin.android.feature.domain.email.usecase.HideVerifyEmailBannerUseCase;
import com.dalralin.android.feature.domain.email.usecase.ObserveVerifyEmailInfoUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  /**
   * Each provider is queried again on every get. Whether the same object comes back depends on the
   * provider's own scoping.
   */
  private final Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider;

  private final Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider;

  private final Provider<NotificationsAnalytics> notificationsAnalyticsProvider;

  public NotificationsViewModel_Factory(
      Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider,
      Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider,
      Provider<NotificationsAnalytics> notificationsAnalyticsProvider) {
    this.hideVerifyEmailBannerUseCaseProvider = hideVerifyEmailBannerUseCaseProvider;
    this.observeVerifyEmailInfoUseCaseProvider = observeVerifyEmailInfoUseCaseProvider;
    this.notificationsAnalyticsProvider = notificationsAnalyticsProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Resolves the dependencies in constructor-parameter order and passes them to newInstance, so
    // each call can yield a new ViewModel.
    return newInstance(hideVerifyEmailBannerUseCaseProvider.get(), observeVerifyEmailInfoUseCaseProvider.get(), notificationsAnalyticsProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      javax.inject.Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider,
      javax.inject.Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider,
      javax.inject.Provider<NotificationsAnalytics> notificationsAnalyticsProvider) {
    // Adapts javax.inject providers to Dagger's Provider type before delegating to the
    // constructor.
    return new NotificationsViewModel_Factory(Providers.asDaggerProvider(hideVerifyEmailBannerUseCaseProvider), Providers.asDaggerProvider(observeVerifyEmailInfoUseCaseProvider), Providers.asDaggerProvider(notificationsAnalyticsProvider));
  }

  public static NotificationsViewModel_Factory create(
      Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider,
      Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider,
      Provider<NotificationsAnalytics> notificationsAnalyticsProvider) {
    return new NotificationsViewModel_Factory(hideVerifyEmailBannerUseCaseProvider, observeVerifyEmailInfoUseCaseProvider, notificationsAnalyticsProvider);
  }

  /**
   * Lets callers build the ViewModel from ready values without any provider.
   */
  public static NotificationsViewModel newInstance(HideVerifyEmailBannerUseCase hideVerifyEmailBannerUseCase,
      ObserveVerifyEmailInfoUseCase observeVerifyEmailInfoUseCase,
      NotificationsAnalytics notificationsAnalytics) {
    return new NotificationsViewModel(hideVerifyEmailBannerUseCase, observeVerifyEmailInfoUseCase, notificationsAnalytics);
  }
}
