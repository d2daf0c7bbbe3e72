/*
 * Creates PurchaseLocalDataSourceImpl objects backed by PurchasePreferences. get() asks the stored
 * provider for the preferences at call time and hands them to newInstance, which wraps the
 * constructor. Both create overloads reach the same constructor, and the javax.inject one is
 * converted first.
 */
package com.dalralin.android.purchase.data.datasource;

import com.dalralin.android.purchase.store.PurchasePreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PurchaseLocalDataSourceImpl_Factory implements Factory<PurchaseLocalDataSourceImpl> {
  private final Provider<PurchasePreferences> purchasePreferencesProvider;

  public PurchaseLocalDataSourceImpl_Factory(
      Provider<PurchasePreferences> purchasePreferencesProvider) {
    this.purchasePreferencesProvider = purchasePreferencesProvider;
  }

  @Override
  public PurchaseLocalDataSourceImpl get() {
    // Preferences are fetched on each call rather than when the factory is built, so the provider
    // can be resolved lazily.
    return newInstance(purchasePreferencesProvider.get());
  }

  public static PurchaseLocalDataSourceImpl_Factory create(
      javax.inject.Provider<PurchasePreferences> purchasePreferencesProvider) {
    return new PurchaseLocalDataSourceImpl_Factory(Providers.asDaggerProvider(purchasePreferencesProvider));
  }

  public static PurchaseLocalDataSourceImpl_Factory create(
      Provider<PurchasePreferences> purchasePreferencesProvider) {
    return new PurchaseLocalDataSourceImpl_Factory(purchasePreferencesProvider);
  }

  public static PurchaseLocalDataSourceImpl newInstance(
      PurchasePreferences purchasePreferences) {
    return new PurchaseLocalDataSourceImpl(purchasePreferences);
  }
}
