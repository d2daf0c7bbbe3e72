/*
 * Supplies PurchaseRepoImpl to Dagger from four providers: remote and local purchase data sources,
 * an analytics manager and a user-update use case. get() resolves each provider and hands the
 * results to newInstance, which alone calls the constructor. The create overloads accept either
 * javax.inject or Dagger providers and convert the former, so the fields always hold Dagger's
 * Provider type.
 */
package com.dalralin.android.purchase.new_way;

import com.dalralin.android.analytic.AnalyticManager;
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase;
import com.dalralin.android.purchase.data.datasource.PurchaseLocalDataSource;
import com.dalralin.android.purchase.data.datasource.PurchaseRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PurchaseRepoImpl_Factory implements Factory<PurchaseRepoImpl> {
  /**
   * All four fields are final and set once in the constructor; the factory never caches what the
   * providers return.
   */
  private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public PurchaseRepoImpl_Factory(
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.purchaseRemoteDataSourceProvider = purchaseRemoteDataSourceProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.purchaseLocalDataSourceProvider = purchaseLocalDataSourceProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  @Override
  public PurchaseRepoImpl get() {
    // The providers are queried left to right (remote source, analytics, local source, update use
    // case), matching the constructor's argument order. If one throws, the later ones are never
    // asked and no repo is built.
    return newInstance(purchaseRemoteDataSourceProvider.get(), analyticManagerProvider.get(), purchaseLocalDataSourceProvider.get(), updateUserUseCaseProvider.get());
  }

  public static PurchaseRepoImpl_Factory create(
      javax.inject.Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      javax.inject.Provider<AnalyticManager> analyticManagerProvider,
      javax.inject.Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider,
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    // Each provider is wrapped by Providers.asDaggerProvider, so this path and the overload below
    // produce equivalent factories.
    return new PurchaseRepoImpl_Factory(Providers.asDaggerProvider(purchaseRemoteDataSourceProvider), Providers.asDaggerProvider(analyticManagerProvider), Providers.asDaggerProvider(purchaseLocalDataSourceProvider), Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  public static PurchaseRepoImpl_Factory create(
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new PurchaseRepoImpl_Factory(purchaseRemoteDataSourceProvider, analyticManagerProvider, purchaseLocalDataSourceProvider, updateUserUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build a repo directly, without going
   * through providers.
   */
  public static PurchaseRepoImpl newInstance(PurchaseRemoteDataSource purchaseRemoteDataSource,
      AnalyticManager analyticManager, PurchaseLocalDataSource purchaseLocalDataSource,
      UpdateUserUseCase updateUserUseCase) {
    return new PurchaseRepoImpl(purchaseRemoteDataSource, analyticManager, purchaseLocalDataSource, updateUserUseCase);
  }
}
