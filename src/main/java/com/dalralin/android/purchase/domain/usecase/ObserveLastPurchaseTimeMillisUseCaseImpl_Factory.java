/*
 * Builds ObserveLastPurchaseTimeMillisUseCaseImpl for Dagger by taking a PurchaseRepo from its
 * provider on every get() and passing it to newInstance, the single place the constructor is
 * called. The two create overloads both end with a factory holding a Dagger Provider, adapting a
 * javax.inject one first.
 */
package com.dalralin.android.purchase.domain.usecase;

import com.dalralin.android.purchase.new_way.PurchaseRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveLastPurchaseTimeMillisUseCaseImpl_Factory implements Factory<ObserveLastPurchaseTimeMillisUseCaseImpl> {
  private final Provider<PurchaseRepo> purchaseRepoProvider;

  public ObserveLastPurchaseTimeMillisUseCaseImpl_Factory(Provider<PurchaseRepo> purchaseRepoProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
  }

  @Override
  public ObserveLastPurchaseTimeMillisUseCaseImpl get() {
    // The provider is asked again on each call, and this factory keeps no instance of its own.
    return newInstance(purchaseRepoProvider.get());
  }

  public static ObserveLastPurchaseTimeMillisUseCaseImpl_Factory create(
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider) {
    return new ObserveLastPurchaseTimeMillisUseCaseImpl_Factory(Providers.asDaggerProvider(purchaseRepoProvider));
  }

  public static ObserveLastPurchaseTimeMillisUseCaseImpl_Factory create(
      Provider<PurchaseRepo> purchaseRepoProvider) {
    return new ObserveLastPurchaseTimeMillisUseCaseImpl_Factory(purchaseRepoProvider);
  }

  public static ObserveLastPurchaseTimeMillisUseCaseImpl newInstance(PurchaseRepo purchaseRepo) {
    return new ObserveLastPurchaseTimeMillisUseCaseImpl(purchaseRepo);
  }
}
