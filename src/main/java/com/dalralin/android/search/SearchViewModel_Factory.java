/*
 * Supplies SearchViewModel to Dagger from two providers, one for
 * ObserveIsWelcomeBonusAvailableUseCase and one for SearchAnalytics. On each get() it resolves
 * both and passes them in that order to newInstance, the only place the constructor is called. The
 * create overloads take either javax.inject or Dagger providers and adapt the former, so the
 * fields always hold Dagger's type.
 */
package com.dalralin.android.search;

import com.dalralin.android.feature.domain.shop.usecase.ObserveIsWelcomeBonusAvailableUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Both fields are final and set once; the factory stores no view model.
   */
  private final Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider;

  private final Provider<SearchAnalytics> searchAnalyticsProvider;

  public SearchViewModel_Factory(
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider,
      Provider<SearchAnalytics> searchAnalyticsProvider) {
    this.observeIsWelcomeBonusAvailableUseCaseProvider = observeIsWelcomeBonusAvailableUseCaseProvider;
    this.searchAnalyticsProvider = searchAnalyticsProvider;
  }

  @Override
  public SearchViewModel get() {
    // Both providers are queried on every call, welcome-bonus use case first, so each new view
    // model receives whatever instances those bindings hand out at that moment. If the first
    // provider throws, the analytics provider is never asked.
    return newInstance(observeIsWelcomeBonusAvailableUseCaseProvider.get(), searchAnalyticsProvider.get());
  }

  public static SearchViewModel_Factory create(
      javax.inject.Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider,
      javax.inject.Provider<SearchAnalytics> searchAnalyticsProvider) {
    return new SearchViewModel_Factory(Providers.asDaggerProvider(observeIsWelcomeBonusAvailableUseCaseProvider), Providers.asDaggerProvider(searchAnalyticsProvider));
  }

  public static SearchViewModel_Factory create(
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider,
      Provider<SearchAnalytics> searchAnalyticsProvider) {
    return new SearchViewModel_Factory(observeIsWelcomeBonusAvailableUseCaseProvider, searchAnalyticsProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build a view model directly, bypassing
   * providers.
   */
  public static SearchViewModel newInstance(
      ObserveIsWelcomeBonusAvailableUseCase observeIsWelcomeBonusAvailableUseCase,
      SearchAnalytics searchAnalytics) {
    return new SearchViewModel(observeIsWelcomeBonusAvailableUseCase, searchAnalytics);
  }
}
