/*
 * Builds ShopViewModel instances by holding one provider per constructor dependency. get() pulls
 * one value from each provider and passes them to newInstance, which calls the ShopViewModel
 * constructor. The two create overloads are the entry points into this factory. The javax.inject
 * overload adapts each provider with Providers.asDaggerProvider before storing it. The eight
 * providers are fixed at construction and shared by every get() call, and the factory keeps no
 * other state.
 */
package com.dalralin.android.feature.presentation.shop;

import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase;
import com.dalralin.android.feature.domain.shop.usecase.ObserveShopProductDataUseCase;
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase;
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerAnalytics;
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerUpdateFactory;
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingUpdateFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  /**
   * The providers are stored in the same order as the ShopViewModel constructor parameters, and
   * get() and newInstance rely on that order. Adding or removing a dependency therefore means
   * changing the fields, the constructor, both create overloads and newInstance together.
   */
  private final Provider<ShopBillingUpdateFactory> shopBillingUpdateFactoryProvider;

  private final Provider<ShopBannerUpdateFactory> shopBannerUpdateFactoryProvider;

  private final Provider<ShopScreenCreator> shopScreenCreatorProvider;

  private final Provider<ObserveShopProductDataUseCase> observeShopProductDataUseCaseProvider;

  private final Provider<ShopAnalytics> shopAnalyticsProvider;

  private final Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider;

  private final Provider<ObserveUserUseCase> observeUserUseCaseProvider;

  private final Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider;

  public ShopViewModel_Factory(
      Provider<ShopBillingUpdateFactory> shopBillingUpdateFactoryProvider,
      Provider<ShopBannerUpdateFactory> shopBannerUpdateFactoryProvider,
      Provider<ShopScreenCreator> shopScreenCreatorProvider,
      Provider<ObserveShopProductDataUseCase> observeShopProductDataUseCaseProvider,
      Provider<ShopAnalytics> shopAnalyticsProvider,
      Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider,
      Provider<ObserveUserUseCase> observeUserUseCaseProvider,
      Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider) {
    this.shopBillingUpdateFactoryProvider = shopBillingUpdateFactoryProvider;
    this.shopBannerUpdateFactoryProvider = shopBannerUpdateFactoryProvider;
    this.shopScreenCreatorProvider = shopScreenCreatorProvider;
    this.observeShopProductDataUseCaseProvider = observeShopProductDataUseCaseProvider;
    this.shopAnalyticsProvider = shopAnalyticsProvider;
    this.observeCustomConfigUseCaseProvider = observeCustomConfigUseCaseProvider;
    this.observeUserUseCaseProvider = observeUserUseCaseProvider;
    this.shopBannerAnalyticsProvider = shopBannerAnalyticsProvider;
  }

  @Override
  public ShopViewModel get() {
    // Every call asks each provider for a value, left to right in constructor order. Whether two
    // ShopViewModel instances share a dependency depends on how that provider is bound, not on
    // this factory. A provider that throws aborts construction before the view model exists.
    return newInstance(shopBillingUpdateFactoryProvider.get(), shopBannerUpdateFactoryProvider.get(), shopScreenCreatorProvider.get(), observeShopProductDataUseCaseProvider.get(), shopAnalyticsProvider.get(), observeCustomConfigUseCaseProvider.get(), observeUserUseCaseProvider.get(), shopBannerAnalyticsProvider.get());
  }

  public static ShopViewModel_Factory create(
      javax.inject.Provider<ShopBillingUpdateFactory> shopBillingUpdateFactoryProvider,
      javax.inject.Provider<ShopBannerUpdateFactory> shopBannerUpdateFactoryProvider,
      javax.inject.Provider<ShopScreenCreator> shopScreenCreatorProvider,
      javax.inject.Provider<ObserveShopProductDataUseCase> observeShopProductDataUseCaseProvider,
      javax.inject.Provider<ShopAnalytics> shopAnalyticsProvider,
      javax.inject.Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider,
      javax.inject.Provider<ObserveUserUseCase> observeUserUseCaseProvider,
      javax.inject.Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider) {
    // Wraps each javax.inject.Provider so every stored field has the dagger.internal.Provider
    // type. The wrapper forwards get() to the provider it was given.
    return new ShopViewModel_Factory(Providers.asDaggerProvider(shopBillingUpdateFactoryProvider), Providers.asDaggerProvider(shopBannerUpdateFactoryProvider), Providers.asDaggerProvider(shopScreenCreatorProvider), Providers.asDaggerProvider(observeShopProductDataUseCaseProvider), Providers.asDaggerProvider(shopAnalyticsProvider), Providers.asDaggerProvider(observeCustomConfigUseCaseProvider), Providers.asDaggerProvider(observeUserUseCaseProvider), Providers.asDaggerProvider(shopBannerAnalyticsProvider));
  }

  public static ShopViewModel_Factory create(
      Provider<ShopBillingUpdateFactory> shopBillingUpdateFactoryProvider,
      Provider<ShopBannerUpdateFactory> shopBannerUpdateFactoryProvider,
      Provider<ShopScreenCreator> shopScreenCreatorProvider,
      Provider<ObserveShopProductDataUseCase> observeShopProductDataUseCaseProvider,
      Provider<ShopAnalytics> shopAnalyticsProvider,
      Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider,
      Provider<ObserveUserUseCase> observeUserUseCaseProvider,
      Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider) {
    // Overload for callers that already hold dagger.internal.Provider values; they are stored as
    // given, with no wrapping.
    return new ShopViewModel_Factory(shopBillingUpdateFactoryProvider, shopBannerUpdateFactoryProvider, shopScreenCreatorProvider, observeShopProductDataUseCaseProvider, shopAnalyticsProvider, observeCustomConfigUseCaseProvider, observeUserUseCaseProvider, shopBannerAnalyticsProvider);
  }

  public static ShopViewModel newInstance(ShopBillingUpdateFactory shopBillingUpdateFactory,
      ShopBannerUpdateFactory shopBannerUpdateFactory, ShopScreenCreator shopScreenCreator,
      ObserveShopProductDataUseCase observeShopProductDataUseCase, ShopAnalytics shopAnalytics,
      ObserveCustomConfigUseCase observeCustomConfigUseCase, ObserveUserUseCase observeUserUseCase,
      ShopBannerAnalytics shopBannerAnalytics) {
    // Static, so a caller that already holds the dependency objects can build a ShopViewModel
    // without a factory instance. get() also funnels through here, making this the one place the
    // constructor is called.
    return new ShopViewModel(shopBillingUpdateFactory, shopBannerUpdateFactory, shopScreenCreator, observeShopProductDataUseCase, shopAnalytics, observeCustomConfigUseCase, observeUserUseCase, shopBannerAnalytics);
  }
}
