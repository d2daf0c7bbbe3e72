/*
 * Builds the PurchaseRepo from three dependencies: the local and remote purchase data sources and
 * the user update use case. It passes them to the module companion's providePurchaseRepo. get()
 * resolves each provider at call time, in the fixed order local, remote, then use case. The two
 * create overloads differ only in provider type, with javax.inject providers converted first.
 */
package com.dalralin.android.purchase.di;

import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase;
import com.dalralin.android.purchase.data.datasource.PurchaseLocalDataSource;
import com.dalralin.android.purchase.data.datasource.PurchaseRemoteDataSource;
import com.dalralin.android.purchase.new_way.PurchaseRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PurchaseModule_Companion_ProvidePurchaseRepoFactory implements Factory<PurchaseRepo> {
  /**
   * Providers are held instead of their values, so nothing is built until get() runs.
   */
  private final Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider;

  private final Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public PurchaseModule_Companion_ProvidePurchaseRepoFactory(
      Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider,
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.purchaseLocalDataSourceProvider = purchaseLocalDataSourceProvider;
    this.purchaseRemoteDataSourceProvider = purchaseRemoteDataSourceProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  @Override
  public PurchaseRepo get() {
    // This factory caches nothing, so each get() fetches all three dependencies again and calls
    // the module method anew.
    return providePurchaseRepo(purchaseLocalDataSourceProvider.get(), purchaseRemoteDataSourceProvider.get(), updateUserUseCaseProvider.get());
  }

  public static PurchaseModule_Companion_ProvidePurchaseRepoFactory create(
      javax.inject.Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider,
      javax.inject.Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    // Each javax.inject provider is wrapped separately, and the argument order must match the
    // constructor's order: local, remote, use case.
    return new PurchaseModule_Companion_ProvidePurchaseRepoFactory(Providers.asDaggerProvider(purchaseLocalDataSourceProvider), Providers.asDaggerProvider(purchaseRemoteDataSourceProvider), Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  public static PurchaseModule_Companion_ProvidePurchaseRepoFactory create(
      Provider<PurchaseLocalDataSource> purchaseLocalDataSourceProvider,
      Provider<PurchaseRemoteDataSource> purchaseRemoteDataSourceProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new PurchaseModule_Companion_ProvidePurchaseRepoFactory(purchaseLocalDataSourceProvider, purchaseRemoteDataSourceProvider, updateUserUseCaseProvider);
  }

  public static PurchaseRepo providePurchaseRepo(PurchaseLocalDataSource purchaseLocalDataSource,
      PurchaseRemoteDataSource purchaseRemoteDataSource, UpdateUserUseCase updateUserUseCase) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repo.
    return Preconditions.checkNotNullFromProvides(PurchaseModule.Companion.providePurchaseRepo(purchaseLocalDataSource, purchaseRemoteDataSource, updateUserUseCase));
  }
}
