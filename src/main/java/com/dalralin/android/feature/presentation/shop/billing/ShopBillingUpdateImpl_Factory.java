/*
 * Builds ShopBillingUpdateImpl from a coroutine scope and ShopBillingAction callback that the
 * caller supplies. It adds a PurchaseRepo and a ShopBillingAnalytics taken from injected
 * providers. The two providers are fixed at construction and reused for every build.
 * ShopBillingUpdateFactory_Impl exposes get() through the ShopBillingUpdateFactory interface.
 */
package com.dalralin.android.feature.presentation.shop.billing;

import com.dalralin.android.purchase.new_way.PurchaseRepo;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ShopBillingUpdateImpl_Factory {
  private final Provider<PurchaseRepo> purchaseRepoProvider;

  private final Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider;

  public ShopBillingUpdateImpl_Factory(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.shopBillingAnalyticsProvider = shopBillingAnalyticsProvider;
  }

  public ShopBillingUpdateImpl get(CoroutineScope coroutineScope,
      Function1<? super ShopBillingAction, Unit> sendAction) {
    // Each call queries both providers, the repository first and then the analytics. Sharing
    // between built instances therefore follows each provider's binding, and a provider that
    // throws stops the build.
    return newInstance(coroutineScope, sendAction, purchaseRepoProvider.get(), shopBillingAnalyticsProvider.get());
  }

  public static ShopBillingUpdateImpl_Factory create(
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider,
      javax.inject.Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider) {
    // Wraps both javax.inject.Provider arguments so they match the stored dagger.internal.Provider
    // fields.
    return new ShopBillingUpdateImpl_Factory(Providers.asDaggerProvider(purchaseRepoProvider), Providers.asDaggerProvider(shopBillingAnalyticsProvider));
  }

  public static ShopBillingUpdateImpl_Factory create(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider) {
    // Overload for callers that already hold dagger.internal.Provider values; they are stored as
    // given.
    return new ShopBillingUpdateImpl_Factory(purchaseRepoProvider, shopBillingAnalyticsProvider);
  }

  public static ShopBillingUpdateImpl newInstance(CoroutineScope coroutineScope,
      Function1<? super ShopBillingAction, Unit> sendAction, PurchaseRepo purchaseRepo,
      ShopBillingAnalytics shopBillingAnalytics) {
    // The only place the constructor is called. The caller's scope and callback come first, then
    // the repository and analytics, in the order received.
    return new ShopBillingUpdateImpl(coroutineScope, sendAction, purchaseRepo, shopBillingAnalytics);
  }
}
