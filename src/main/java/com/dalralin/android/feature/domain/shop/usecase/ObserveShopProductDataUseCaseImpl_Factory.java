/*
 * Assembles ObserveShopProductDataUseCaseImpl for Dagger from three providers: ShopRepository,
 * PurchaseRepo and ObserveIsWelcomeBonusAvailableUseCase. The providers are fixed when the factory
 * is constructed, while their values are fetched only inside get(). get() reads them in the order
 * shop repository, purchase repo, then welcome bonus use case, and passes them to newInstance.
 */
package com.dalralin.android.feature.domain.shop.usecase;

import com.dalralin.android.feature.data.shop.ShopRepository;
import com.dalralin.android.purchase.new_way.PurchaseRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveShopProductDataUseCaseImpl_Factory implements Factory<ObserveShopProductDataUseCaseImpl> {
  private final Provider<ShopRepository> shopRepositoryProvider;

  private final Provider<PurchaseRepo> purchaseRepoProvider;

  /**
   * Typed by the use case interface rather than an implementation, so whichever binding supplies
   * that interface is what the product data use case receives.
   */
  private final Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider;

  public ObserveShopProductDataUseCaseImpl_Factory(
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.observeIsWelcomeBonusAvailableUseCaseProvider = observeIsWelcomeBonusAvailableUseCaseProvider;
  }

  @Override
  public ObserveShopProductDataUseCaseImpl get() {
    // Each get() reads all three providers anew and returns a separate instance. A provider that
    // throws stops construction before the use case exists, and later providers in the list are
    // then not read.
    return newInstance(shopRepositoryProvider.get(), purchaseRepoProvider.get(), observeIsWelcomeBonusAvailableUseCaseProvider.get());
  }

  public static ObserveShopProductDataUseCaseImpl_Factory create(
      javax.inject.Provider<ShopRepository> shopRepositoryProvider,
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider,
      javax.inject.Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider) {
    // Wraps every javax.inject provider with Providers.asDaggerProvider, so the stored fields
    // share one Provider type whichever overload is used.
    return new ObserveShopProductDataUseCaseImpl_Factory(Providers.asDaggerProvider(shopRepositoryProvider), Providers.asDaggerProvider(purchaseRepoProvider), Providers.asDaggerProvider(observeIsWelcomeBonusAvailableUseCaseProvider));
  }

  public static ObserveShopProductDataUseCaseImpl_Factory create(
      Provider<ShopRepository> shopRepositoryProvider, Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ObserveIsWelcomeBonusAvailableUseCase> observeIsWelcomeBonusAvailableUseCaseProvider) {
    return new ObserveShopProductDataUseCaseImpl_Factory(shopRepositoryProvider, purchaseRepoProvider, observeIsWelcomeBonusAvailableUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies; the argument order
   * matches the use case constructor.
   */
  public static ObserveShopProductDataUseCaseImpl newInstance(ShopRepository shopRepository,
      PurchaseRepo purchaseRepo,
      ObserveIsWelcomeBonusAvailableUseCase observeIsWelcomeBonusAvailableUseCase) {
    return new ObserveShopProductDataUseCaseImpl(shopRepository, purchaseRepo, observeIsWelcomeBonusAvailableUseCase);
  }
}
