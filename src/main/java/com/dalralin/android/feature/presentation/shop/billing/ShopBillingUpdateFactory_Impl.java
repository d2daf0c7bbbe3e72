/*
 * Adapts ShopBillingUpdateImpl_Factory to the ShopBillingUpdateFactory interface. Callers pass the
 * coroutine scope and ShopBillingAction callback at runtime, while the delegate supplies the
 * repository and analytics.
 */
package com.dalralin.android.feature.presentation.shop.billing;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ShopBillingUpdateFactory_Impl implements ShopBillingUpdateFactory {
  private final ShopBillingUpdateImpl_Factory delegateFactory;

  ShopBillingUpdateFactory_Impl(ShopBillingUpdateImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ShopBillingUpdateImpl create(CoroutineScope coroutineScope,
      Function1<? super ShopBillingAction, Unit> sendAction) {
    // Each call builds a new ShopBillingUpdateImpl; nothing is cached between calls.
    return delegateFactory.get(coroutineScope, sendAction);
  }

  public static Provider<ShopBillingUpdateFactory> create(
      ShopBillingUpdateImpl_Factory delegateFactory) {
    // InstanceFactory returns this same adapter from every get(), so all consumers share one
    // adapter over one delegate.
    return InstanceFactory.create(new ShopBillingUpdateFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but the result is typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<ShopBillingUpdateFactory> createFactoryProvider(
      ShopBillingUpdateImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ShopBillingUpdateFactory_Impl(delegateFactory));
  }
}
