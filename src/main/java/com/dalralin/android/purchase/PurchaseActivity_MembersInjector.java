/*
 * Fills a PurchaseActivity's injected field. injectMembers asks the held provider for a
 * ResolveProblemPurchases and assigns it straight to the activity's resolveProblemPurchases field.
 * The create overloads accept either provider type and wrap the javax one.
 */
package com.dalralin.android.purchase;

import com.dalralin.android.purchase.new_way.ResolveProblemPurchases;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider;

  public PurchaseActivity_MembersInjector(
      Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider) {
    this.resolveProblemPurchasesProvider = resolveProblemPurchasesProvider;
  }

  public static MembersInjector<PurchaseActivity> create(
      Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider) {
    return new PurchaseActivity_MembersInjector(resolveProblemPurchasesProvider);
  }

  public static MembersInjector<PurchaseActivity> create(
      javax.inject.Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider) {
    return new PurchaseActivity_MembersInjector(Providers.asDaggerProvider(resolveProblemPurchasesProvider));
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    // The provider is asked on every injection, so sharing an instance across activities depends
    // on that provider.
    injectResolveProblemPurchases(instance, resolveProblemPurchasesProvider.get());
  }

  public static void injectResolveProblemPurchases(PurchaseActivity instance,
      ResolveProblemPurchases resolveProblemPurchases) {
    // Direct field write, so the field must stay non-private, and this assignment replaces any
    // value set earlier.
    instance.resolveProblemPurchases = resolveProblemPurchases;
  }
}
