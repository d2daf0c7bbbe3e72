/*
 * Builds ConfirmedEmailViewModel for Dagger from five dependencies: use cases that get and set the
 * confirm-email reward coins, bonus saving, frontend-data saving, and analytics. The constructor
 * only stores providers and resolves nothing. The work happens in get, which pulls one value from
 * each provider and passes them to newInstance in constructor order. Two create overloads accept
 * either javax.inject or Dagger providers, and the javax.inject ones are wrapped first.
 * newInstance is the only place the view model constructor is called, so a change to its
 * parameters must be matched there and in get.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

import com.dalralin.android.feature.domain.bonus.SaveBonusUseCase;
import com.dalralin.android.feature.domain.email.usecase.GetConfirmEmailRewardCoinsUseCase;
import com.dalralin.android.feature.domain.email.usecase.SetConfirmEmailRewardCoinsUseCase;
import com.dalralin.android.feature.domain.user.usecase.SaveFrontendDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ConfirmedEmailViewModel_Factory implements Factory<ConfirmedEmailViewModel> {
  /**
   * Providers are held instead of values, so each get call asks them again. Whether that gives a
   * new or a shared object depends on each provider's binding.
   */
  private final Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider;

  private final Provider<SaveBonusUseCase> saveBonusUseCaseProvider;

  private final Provider<SetConfirmEmailRewardCoinsUseCase> setConfirmEmailRewardCoinsUseCaseProvider;

  private final Provider<SaveFrontendDataUseCase> saveFrontendDataUseCaseProvider;

  private final Provider<ConfirmedEmailAnalytics> confirmedEmailAnalyticsProvider;

  public ConfirmedEmailViewModel_Factory(
      Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider,
      Provider<SaveBonusUseCase> saveBonusUseCaseProvider,
      Provider<SetConfirmEmailRewardCoinsUseCase> setConfirmEmailRewardCoinsUseCaseProvider,
      Provider<SaveFrontendDataUseCase> saveFrontendDataUseCaseProvider,
      Provider<ConfirmedEmailAnalytics> confirmedEmailAnalyticsProvider) {
    this.getConfirmEmailRewardCoinsUseCaseProvider = getConfirmEmailRewardCoinsUseCaseProvider;
    this.saveBonusUseCaseProvider = saveBonusUseCaseProvider;
    this.setConfirmEmailRewardCoinsUseCaseProvider = setConfirmEmailRewardCoinsUseCaseProvider;
    this.saveFrontendDataUseCaseProvider = saveFrontendDataUseCaseProvider;
    this.confirmedEmailAnalyticsProvider = confirmedEmailAnalyticsProvider;
  }

  /**
   * Each call builds a new view model. If any provider throws, construction stops and nothing is
   * returned.
   */
  @Override
  public ConfirmedEmailViewModel get() {
    return newInstance(getConfirmEmailRewardCoinsUseCaseProvider.get(), saveBonusUseCaseProvider.get(), setConfirmEmailRewardCoinsUseCaseProvider.get(), saveFrontendDataUseCaseProvider.get(), confirmedEmailAnalyticsProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so the stored fields always
   * hold Dagger's Provider type.
   */
  public static ConfirmedEmailViewModel_Factory create(
      javax.inject.Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider,
      javax.inject.Provider<SaveBonusUseCase> saveBonusUseCaseProvider,
      javax.inject.Provider<SetConfirmEmailRewardCoinsUseCase> setConfirmEmailRewardCoinsUseCaseProvider,
      javax.inject.Provider<SaveFrontendDataUseCase> saveFrontendDataUseCaseProvider,
      javax.inject.Provider<ConfirmedEmailAnalytics> confirmedEmailAnalyticsProvider) {
    return new ConfirmedEmailViewModel_Factory(Providers.asDaggerProvider(getConfirmEmailRewardCoinsUseCaseProvider), Providers.asDaggerProvider(saveBonusUseCaseProvider), Providers.asDaggerProvider(setConfirmEmailRewardCoinsUseCaseProvider), Providers.asDaggerProvider(saveFrontendDataUseCaseProvider), Providers.asDaggerProvider(confirmedEmailAnalyticsProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static ConfirmedEmailViewModel_Factory create(
      Provider<GetConfirmEmailRewardCoinsUseCase> getConfirmEmailRewardCoinsUseCaseProvider,
      Provider<SaveBonusUseCase> saveBonusUseCaseProvider,
      Provider<SetConfirmEmailRewardCoinsUseCase> setConfirmEmailRewardCoinsUseCaseProvider,
      Provider<SaveFrontendDataUseCase> saveFrontendDataUseCaseProvider,
      Provider<ConfirmedEmailAnalytics> confirmedEmailAnalyticsProvider) {
    return new ConfirmedEmailViewModel_Factory(getConfirmEmailRewardCoinsUseCaseProvider, saveBonusUseCaseProvider, setConfirmEmailRewardCoinsUseCaseProvider, saveFrontendDataUseCaseProvider, confirmedEmailAnalyticsProvider);
  }

  /**
   * Static, so the view model can be built from values the caller already holds, without a factory
   * instance.
   */
  public static ConfirmedEmailViewModel newInstance(
      GetConfirmEmailRewardCoinsUseCase getConfirmEmailRewardCoinsUseCase,
      SaveBonusUseCase saveBonusUseCase,
      SetConfirmEmailRewardCoinsUseCase setConfirmEmailRewardCoinsUseCase,
      SaveFrontendDataUseCase saveFrontendDataUseCase,
      ConfirmedEmailAnalytics confirmedEmailAnalytics) {
    return new ConfirmedEmailViewModel(getConfirmEmailRewardCoinsUseCase, saveBonusUseCase, setConfirmEmailRewardCoinsUseCase, saveFrontendDataUseCase, confirmedEmailAnalytics);
  }
}
