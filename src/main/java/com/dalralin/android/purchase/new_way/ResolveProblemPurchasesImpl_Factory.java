/*
 * Creates ResolveProblemPurchasesImpl for Dagger by asking its PurchaseRepo provider for a repo on
 * each get() and handing it to newInstance, the only call to the constructor. Both create
 * overloads return a factory holding a Dagger provider, converting a javax.inject one first.
 */
package com.dalralin.android.purchase.new_way;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ResolveProblemPurchasesImpl_Factory implements Factory<ResolveProblemPurchasesImpl> {
  private final Provider<PurchaseRepo> purchaseRepoProvider;

  public ResolveProblemPurchasesImpl_Factory(Provider<PurchaseRepo> purchaseRepoProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
  }

  @Override
  public ResolveProblemPurchasesImpl get() {
    // A new ResolveProblemPurchasesImpl is built on every call; the factory stores none.
    return newInstance(purchaseRepoProvider.get());
  }

  public static ResolveProblemPurchasesImpl_Factory create(
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider) {
    return new ResolveProblemPurchasesImpl_Factory(Providers.asDaggerProvider(purchaseRepoProvider));
  }

  public static ResolveProblemPurchasesImpl_Factory create(
      Provider<PurchaseRepo> purchaseRepoProvider) {
    return new ResolveProblemPurchasesImpl_Factory(purchaseRepoProvider);
  }

  public static ResolveProblemPurchasesImpl newInstance(PurchaseRepo purchaseRepo) {
    return new ResolveProblemPurchasesImpl(purchaseRepo);
  }
}
