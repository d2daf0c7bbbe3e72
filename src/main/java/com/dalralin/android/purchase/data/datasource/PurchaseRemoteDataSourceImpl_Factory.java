/*
 * Produces PurchaseRemoteDataSourceImpl objects that depend on a NetManager. get() reads a
 * NetManager from the held provider and forwards it to newInstance, the single place the
 * constructor is called.
 */
package com.dalralin.android.purchase.data.datasource;

import com.dalralin.android.NetManager;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PurchaseRemoteDataSourceImpl_Factory implements Factory<PurchaseRemoteDataSourceImpl> {
  private final Provider<NetManager> netManagerProvider;

  public PurchaseRemoteDataSourceImpl_Factory(Provider<NetManager> netManagerProvider) {
    this.netManagerProvider = netManagerProvider;
  }

  @Override
  public PurchaseRemoteDataSourceImpl get() {
    return newInstance(netManagerProvider.get());
  }

  public static PurchaseRemoteDataSourceImpl_Factory create(
      javax.inject.Provider<NetManager> netManagerProvider) {
    // The javax.inject overload wraps its argument, so the field always holds a Dagger Provider.
    return new PurchaseRemoteDataSourceImpl_Factory(Providers.asDaggerProvider(netManagerProvider));
  }

  public static PurchaseRemoteDataSourceImpl_Factory create(
      Provider<NetManager> netManagerProvider) {
    return new PurchaseRemoteDataSourceImpl_Factory(netManagerProvider);
  }

  /**
   * Usable without any provider when a NetManager is already at hand.
   */
  public static PurchaseRemoteDataSourceImpl newInstance(NetManager netManager) {
    return new PurchaseRemoteDataSourceImpl(netManager);
  }
}
