/*
 * Builds the MirrorRestApi binding from MirrorDataModule.Companion.providePriceRestApi and rejects
 * a null result. The factory holds no state, so one lazily built instance is shared.
 */
package com.dalralin.android.feature.data.mirror.di;

import com.dalralin.android.feature.data.mirror.api.MirrorRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MirrorDataModule_Companion_ProvidePriceRestApiFactory implements Factory<MirrorRestApi> {
  @Override
  public MirrorRestApi get() {
    return providePriceRestApi();
  }

  public static MirrorDataModule_Companion_ProvidePriceRestApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MirrorRestApi providePriceRestApi() {
    // checkNotNullFromProvides throws rather than let a null from the module method enter the
    // graph.
    return Preconditions.checkNotNullFromProvides(MirrorDataModule.Companion.providePriceRestApi());
  }

  private static final class InstanceHolder {
    /**
     * Built the first time create() loads this holder, and class initialization makes that
     * thread-safe.
     */
    static final MirrorDataModule_Companion_ProvidePriceRestApiFactory INSTANCE = new MirrorDataModule_Companion_ProvidePriceRestApiFactory();
  }
}
