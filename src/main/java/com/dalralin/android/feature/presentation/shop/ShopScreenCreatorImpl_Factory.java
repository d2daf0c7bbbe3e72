/*
 * Dagger factory that builds a ShopScreenCreatorImpl from a Context. The Context provider is kept
 * from construction and is asked for a value only inside get, so each get returns a new instance
 * built from the provider's current result.
 */
package com.dalralin.android.feature.presentation.shop;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ShopScreenCreatorImpl_Factory implements Factory<ShopScreenCreatorImpl> {
  private final Provider<Context> contextProvider;

  public ShopScreenCreatorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopScreenCreatorImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * This overload accepts a javax.inject provider and adapts it to Dagger's Provider type, so both
   * overloads end up building the same factory.
   */
  public static ShopScreenCreatorImpl_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new ShopScreenCreatorImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ShopScreenCreatorImpl_Factory create(Provider<Context> contextProvider) {
    return new ShopScreenCreatorImpl_Factory(contextProvider);
  }

  public static ShopScreenCreatorImpl newInstance(Context context) {
    return new ShopScreenCreatorImpl(context);
  }
}
