/*
 * Builds BillingUpdateImpl from a mix of runtime and injected arguments. The caller passes the
 * coroutine scope and the sendAction callback at call time, while PurchaseRepo and
 * ShopBillingAnalytics come from providers held since construction. This factory implements no
 * Factory interface, because its get needs those two extra arguments.
 * ShopBillingUpdateFactory_Impl is the only shown caller of get.
 */
package com.dalralin.android.feature.presentation.shop.billing;

import com.dalralin.android.purchase.new_way.PurchaseRepo;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class BillingUpdateImpl_Factory {
  private final Provider<PurchaseRepo> purchaseRepoProvider;

  private final Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider;

  public BillingUpdateImpl_Factory(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.shopBillingAnalyticsProvider = shopBillingAnalyticsProvider;
  }

  /**
   * Resolves both providers on every call, passes the caller's scope and sendAction through
   * unchanged, and returns a new BillingUpdateImpl each time.
   */
  public BillingUpdateImpl get(CoroutineScope scope,
      Function1<? super ShopBillingAction, Unit> sendAction) {
    return newInstance(scope, sendAction, purchaseRepoProvider.get(), shopBillingAnalyticsProvider.get());
  }

  public static BillingUpdateImpl_Factory create(
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider,
      javax.inject.Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider) {
    return new BillingUpdateImpl_Factory(Providers.asDaggerProvider(purchaseRepoProvider), Providers.asDaggerProvider(shopBillingAnalyticsProvider));
  }

  public static BillingUpdateImpl_Factory create(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ShopBillingAnalytics> shopBillingAnalyticsProvider) {
    return new BillingUpdateImpl_Factory(purchaseRepoProvider, shopBillingAnalyticsProvider);
  }

  public static BillingUpdateImpl newInstance(CoroutineScope scope,
      Function1<? super ShopBillingAction, Unit> sendAction, PurchaseRepo purchaseRepo,
      ShopBillingAnalytics shopBillingAnalytics) {
    return new BillingUpdateImpl(scope, sendAction, purchaseRepo, shopBillingAnalytics);
  }
}
