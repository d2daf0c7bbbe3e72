/*
 * Creates CustomConfigRemoteDataSourceImpl objects for Dagger, each wrapping a CustomConfigApi
 * service. The constructor stores the service provider, and get() fetches a service and builds a
 * new data source every time. The static newInstance lets a caller build one from a service object
 * given directly.
 */
package com.dalralin.android.feature.data.config.datasource;

import com.dalralin.android.feature.data.config.api.CustomConfigApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CustomConfigRemoteDataSourceImpl_Factory implements Factory<CustomConfigRemoteDataSourceImpl> {
  private final Provider<CustomConfigApi> serviceProvider;

  public CustomConfigRemoteDataSourceImpl_Factory(Provider<CustomConfigApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CustomConfigRemoteDataSourceImpl get() {
    return newInstance(serviceProvider.get());
  }

  public static CustomConfigRemoteDataSourceImpl_Factory create(
      javax.inject.Provider<CustomConfigApi> serviceProvider) {
    // Adapting the javax.inject provider lets both create overloads share one constructor.
    return new CustomConfigRemoteDataSourceImpl_Factory(Providers.asDaggerProvider(serviceProvider));
  }

  public static CustomConfigRemoteDataSourceImpl_Factory create(
      Provider<CustomConfigApi> serviceProvider) {
    return new CustomConfigRemoteDataSourceImpl_Factory(serviceProvider);
  }

  public static CustomConfigRemoteDataSourceImpl newInstance(CustomConfigApi service) {
    return new CustomConfigRemoteDataSourceImpl(service);
  }
}
