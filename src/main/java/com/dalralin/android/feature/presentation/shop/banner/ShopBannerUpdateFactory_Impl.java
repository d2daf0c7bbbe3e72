/*
 * Adapts ShopBannerUpdateImpl_Factory to the ShopBannerUpdateFactory interface. Callers pass the
 * coroutine scope and action callback at runtime, while the delegate supplies the injected
 * analytics.
 */
package com.dalralin.android.feature.presentation.shop.banner;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ShopBannerUpdateFactory_Impl implements ShopBannerUpdateFactory {
  private final ShopBannerUpdateImpl_Factory delegateFactory;

  ShopBannerUpdateFactory_Impl(ShopBannerUpdateImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ShopBannerUpdateImpl create(CoroutineScope coroutineScope,
      Function1<? super ShopBannerAction, Unit> sendAction) {
    // Each call builds a new ShopBannerUpdateImpl; nothing is cached between calls.
    return delegateFactory.get(coroutineScope, sendAction);
  }

  public static Provider<ShopBannerUpdateFactory> create(
      ShopBannerUpdateImpl_Factory delegateFactory) {
    // InstanceFactory returns this same adapter from every get(), so all consumers share one
    // adapter over one delegate.
    return InstanceFactory.create(new ShopBannerUpdateFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but the result is typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<ShopBannerUpdateFactory> createFactoryProvider(
      ShopBannerUpdateImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ShopBannerUpdateFactory_Impl(delegateFactory));
  }
}
