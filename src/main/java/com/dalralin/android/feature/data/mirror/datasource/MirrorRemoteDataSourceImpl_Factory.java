/*
 * Builds MirrorRemoteDataSourceImpl around a MirrorRestApi taken from the stored provider on every
 * get(), going through newInstance to the constructor. Each call produces a new data source, and
 * the API object is shared only if the provider returns the same one.
 */
package com.dalralin.android.feature.data.mirror.datasource;

import com.dalralin.android.feature.data.mirror.api.MirrorRestApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MirrorRemoteDataSourceImpl_Factory implements Factory<MirrorRemoteDataSourceImpl> {
  private final Provider<MirrorRestApi> mirrorRestApiProvider;

  public MirrorRemoteDataSourceImpl_Factory(Provider<MirrorRestApi> mirrorRestApiProvider) {
    this.mirrorRestApiProvider = mirrorRestApiProvider;
  }

  @Override
  public MirrorRemoteDataSourceImpl get() {
    return newInstance(mirrorRestApiProvider.get());
  }

  /**
   * The javax.inject overload converts its argument with Providers.asDaggerProvider before storing
   * it.
   */
  public static MirrorRemoteDataSourceImpl_Factory create(
      javax.inject.Provider<MirrorRestApi> mirrorRestApiProvider) {
    return new MirrorRemoteDataSourceImpl_Factory(Providers.asDaggerProvider(mirrorRestApiProvider));
  }

  public static MirrorRemoteDataSourceImpl_Factory create(
      Provider<MirrorRestApi> mirrorRestApiProvider) {
    return new MirrorRemoteDataSourceImpl_Factory(mirrorRestApiProvider);
  }

  public static MirrorRemoteDataSourceImpl newInstance(MirrorRestApi mirrorRestApi) {
    return new MirrorRemoteDataSourceImpl(mirrorRestApi);
  }
}
