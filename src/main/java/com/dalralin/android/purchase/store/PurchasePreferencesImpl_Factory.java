/*
 * Builds PurchasePreferencesImpl for Dagger from a single Android Context, fetched from its
 * provider each time get() runs and passed through newInstance to the constructor. The two create
 * overloads differ only in whether the provider must first be adapted from javax.inject to
 * Dagger's type.
 */
package com.dalralin.android.purchase.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PurchasePreferencesImpl_Factory implements Factory<PurchasePreferencesImpl> {
  private final Provider<Context> contextProvider;

  public PurchasePreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchasePreferencesImpl get() {
    // No instance is kept, so each call yields a fresh PurchasePreferencesImpl.
    return newInstance(contextProvider.get());
  }

  public static PurchasePreferencesImpl_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new PurchasePreferencesImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static PurchasePreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new PurchasePreferencesImpl_Factory(contextProvider);
  }

  public static PurchasePreferencesImpl newInstance(Context context) {
    return new PurchasePreferencesImpl(context);
  }
}
