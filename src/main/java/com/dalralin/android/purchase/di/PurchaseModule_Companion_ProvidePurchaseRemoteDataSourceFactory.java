/*
 * Supplies a PurchaseRemoteDataSource by calling the module companion's provider method with no
 * inputs, and fails if that method returns null. The factory keeps no state, so create() always
 * returns one shared instance, built lazily.
 */
package com.dalralin.android.purchase.di;

import com.dalralin.android.purchase.data.datasource.PurchaseRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchaseModule_Companion_ProvidePurchaseRemoteDataSourceFactory implements Factory<PurchaseRemoteDataSource> {
  @Override
  public PurchaseRemoteDataSource get() {
    return providePurchaseRemoteDataSource();
  }

  public static PurchaseModule_Companion_ProvidePurchaseRemoteDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PurchaseRemoteDataSource providePurchaseRemoteDataSource() {
    return Preconditions.checkNotNullFromProvides(PurchaseModule.Companion.providePurchaseRemoteDataSource());
  }

  /**
   * The holder class defers building the singleton until create() first touches it, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final PurchaseModule_Companion_ProvidePurchaseRemoteDataSourceFactory INSTANCE = new PurchaseModule_Companion_ProvidePurchaseRemoteDataSourceFactory();
  }
}
