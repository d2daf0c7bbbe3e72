/*
 * Builds ChatsViewModel for Dagger from four providers: the hide and observe verify-email use
 * cases, chats analytics, and the welcome-bonus availability use case. Callers obtain the factory
 * through create, which either adapts javax.inject providers to Dagger's Provider type or stores
 * Dagger providers as given. Each get resolves all four providers and passes the results to
 * newInstance, which calls the constructor directly. The factory holds no state beyond the
 * providers, so whether dependencies are shared or fresh is decided by the providers passed in.
 */
package com.dalralin.android.chats;

import com.dalralin.android.feature.domain.email.usecase.HideVerifyEmailBannerUseCase;
import com.dalralin.android.feature.domain.email.usecase.ObserveVerifyEmailInfoUseCase;
import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatsViewModel_Factory implements Factory<ChatsViewModel> {
  // Fixed at construction and read on every get; the four fields follow the order of the
  // ChatsViewModel constructor parameters.
  private final Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider;

  private final Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider;

  private final Provider<ChatsAnalytics> chatsAnalyticsProvider;

  private final Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider;

  public ChatsViewModel_Factory(
      Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider,
      Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider,
      Provider<ChatsAnalytics> chatsAnalyticsProvider,
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider) {
    this.hideVerifyEmailBannerUseCaseProvider = hideVerifyEmailBannerUseCaseProvider;
    this.observeVerifyEmailInfoUseCaseProvider = observeVerifyEmailInfoUseCaseProvider;
    this.chatsAnalyticsProvider = chatsAnalyticsProvider;
    this.observeIsWelcomeBonusAvailableUseCaseProvider = observeIsWelcomeBonusAvailableUseCaseProvider;
  }

  @Override
  public ChatsViewModel get() {
    // Resolves the providers left to right on each call and caches nothing, so two calls yield two
    // view models.
    return newInstance(hideVerifyEmailBannerUseCaseProvider.get(), observeVerifyEmailInfoUseCaseProvider.get(), chatsAnalyticsProvider.get(), observeIsWelcomeBonusAvailableUseCaseProvider.get());
  }

  public static ChatsViewModel_Factory create(
      javax.inject.Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider,
      javax.inject.Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider,
      javax.inject.Provider<ChatsAnalytics> chatsAnalyticsProvider,
      javax.inject.Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider) {
    // Providers.asDaggerProvider wraps each javax.inject provider so the fields only ever hold
    // Dagger's Provider type.
    return new ChatsViewModel_Factory(Providers.asDaggerProvider(hideVerifyEmailBannerUseCaseProvider), Providers.asDaggerProvider(observeVerifyEmailInfoUseCaseProvider), Providers.asDaggerProvider(chatsAnalyticsProvider), Providers.asDaggerProvider(observeIsWelcomeBonusAvailableUseCaseProvider));
  }

  public static ChatsViewModel_Factory create(
      Provider<HideVerifyEmailBannerUseCase> hideVerifyEmailBannerUseCaseProvider,
      Provider<ObserveVerifyEmailInfoUseCase> observeVerifyEmailInfoUseCaseProvider,
      Provider<ChatsAnalytics> chatsAnalyticsProvider,
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider) {
    // No adaptation is needed here; the providers are stored unchanged.
    return new ChatsViewModel_Factory(hideVerifyEmailBannerUseCaseProvider, observeVerifyEmailInfoUseCaseProvider, chatsAnalyticsProvider, observeIsWelcomeBonusAvailableUseCaseProvider);
  }

  // Lets code that already holds the four dependencies build the view model without any providers.
  public static ChatsViewModel newInstance(HideVerifyEmailBannerUseCase hideVerifyEmailBannerUseCase,
      ObserveVerifyEmailInfoUseCase observeVerifyEmailInfoUseCase, ChatsAnalytics chatsAnalytics,
      ObserveIsWelcomeBonusAvailableUseCase observeIsWelcomeBonusAvailableUseCase) {
    return new ChatsViewModel(hideVerifyEmailBannerUseCase, observeVerifyEmailInfoUseCase, chatsAnalytics, observeIsWelcomeBonusAvailableUseCase);
  }
}
