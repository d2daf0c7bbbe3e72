/*
 * Dagger factory that builds a HotViewModel from a use case observing whether the welcome bonus is
 * available, plus HotAnalytics. Both are held behind providers from construction and resolved only
 * inside get, which then calls newInstance. The two create overloads differ only in provider type:
 * javax.inject providers are adapted with Providers.asDaggerProvider first. Any change to
 * HotViewModel's constructor parameters must be repeated in the fields, the constructor, both
 * create methods, get and newInstance.
 */
package com.dalralin.android.hot_or_not;

import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HotViewModel_Factory implements Factory<HotViewModel> {
  private final Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider;

  private final Provider<HotAnalytics> hotAnalyticsProvider;

  public HotViewModel_Factory(
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider,
      Provider<HotAnalytics> hotAnalyticsProvider) {
    this.observeIsWelcomeBonusAvailableUseCaseProvider = observeIsWelcomeBonusAvailableUseCaseProvider;
    this.hotAnalyticsProvider = hotAnalyticsProvider;
  }

  @Override
  public HotViewModel get() {
    // The use case is fetched before analytics, which matches the constructor's parameter order.
    // Each call builds a new view model.
    return newInstance(observeIsWelcomeBonusAvailableUseCaseProvider.get(), hotAnalyticsProvider.get());
  }

  public static HotViewModel_Factory create(
      javax.inject.Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider,
      javax.inject.Provider<HotAnalytics> hotAnalyticsProvider) {
    return new HotViewModel_Factory(Providers.asDaggerProvider(observeIsWelcomeBonusAvailableUseCaseProvider), Providers.asDaggerProvider(hotAnalyticsProvider));
  }

  public static HotViewModel_Factory create(
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider,
      Provider<HotAnalytics> hotAnalyticsProvider) {
    return new HotViewModel_Factory(observeIsWelcomeBonusAvailableUseCaseProvider, hotAnalyticsProvider);
  }

  public static HotViewModel newInstance(
      ObserveIsWelcomeBonusAvailableUseCase observeIsWelcomeBonusAvailableUseCase,
      HotAnalytics hotAnalytics) {
    return new HotViewModel(observeIsWelcomeBonusAvailableUseCase, hotAnalytics);
  }
}
