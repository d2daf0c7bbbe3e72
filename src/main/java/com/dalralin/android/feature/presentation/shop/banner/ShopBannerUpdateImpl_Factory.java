/*
 * Builds ShopBannerUpdateImpl from two values the caller supplies: a coroutine scope and a
 * function that receives ShopBannerAction values. It adds ShopBannerAnalytics, pulled from an
 * injected provider. get() needs arguments, so this class does not implement Factory;
 * ShopBannerUpdateFactory_Impl wraps it instead.
 */
package com.dalralin.android.feature.presentation.shop.banner;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ShopBannerUpdateImpl_Factory {
  private final Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider;

  public ShopBannerUpdateImpl_Factory(Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider) {
    this.shopBannerAnalyticsProvider = shopBannerAnalyticsProvider;
  }

  public ShopBannerUpdateImpl get(CoroutineScope coroutineScope,
      Function1<? super ShopBannerAction, Unit> sendAction) {
    // Analytics is fetched from the provider on every call, so whether instances share it follows
    // the provider's binding.
    return newInstance(coroutineScope, sendAction, shopBannerAnalyticsProvider.get());
  }

  public static ShopBannerUpdateImpl_Factory create(
      javax.inject.Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider) {
    // Adapts the javax.inject.Provider to the stored dagger.internal.Provider type.
    return new ShopBannerUpdateImpl_Factory(Providers.asDaggerProvider(shopBannerAnalyticsProvider));
  }

  public static ShopBannerUpdateImpl_Factory create(
      Provider<ShopBannerAnalytics> shopBannerAnalyticsProvider) {
    return new ShopBannerUpdateImpl_Factory(shopBannerAnalyticsProvider);
  }

  public static ShopBannerUpdateImpl newInstance(CoroutineScope coroutineScope,
      Function1<? super ShopBannerAction, Unit> sendAction,
      ShopBannerAnalytics shopBannerAnalytics) {
    // The only place the constructor is called. The caller's arguments go first and the injected
    // analytics last, matching constructor order.
    return new ShopBannerUpdateImpl(coroutineScope, sendAction, shopBannerAnalytics);
  }
}
