/*
 * Creates ShopRepositoryImpl from a PurchaseRepo and a Moshi instance. The providers are kept from
 * construction and resolved on each get(), which hands the two values to newInstance. create
 * accepts either javax.inject or Dagger providers.
 */
package com.dalralin.android.feature.data.shop;

import com.dalralin.android.purchase.new_way.PurchaseRepo;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ShopRepositoryImpl_Factory implements Factory<ShopRepositoryImpl> {
  private final Provider<PurchaseRepo> purchaseRepoProvider;

  private final Provider<Moshi> moshiProvider;

  public ShopRepositoryImpl_Factory(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<Moshi> moshiProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ShopRepositoryImpl get() {
    // Nothing is cached here: every call returns a new repository, built from whatever the two
    // providers yield at that moment.
    return newInstance(purchaseRepoProvider.get(), moshiProvider.get());
  }

  public static ShopRepositoryImpl_Factory create(
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider,
      javax.inject.Provider<Moshi> moshiProvider) {
    // asDaggerProvider adapts each javax.inject provider so both create overloads store the same
    // field type.
    return new ShopRepositoryImpl_Factory(Providers.asDaggerProvider(purchaseRepoProvider), Providers.asDaggerProvider(moshiProvider));
  }

  public static ShopRepositoryImpl_Factory create(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<Moshi> moshiProvider) {
    return new ShopRepositoryImpl_Factory(purchaseRepoProvider, moshiProvider);
  }

  public static ShopRepositoryImpl newInstance(PurchaseRepo purchaseRepo, Moshi moshi) {
    return new ShopRepositoryImpl(purchaseRepo, moshi);
  }
}
