/*
 * Supplies CustomConfigLocalDataSourceImpl to Dagger, which needs two dependencies:
 * CustomConfigPreferences and a Moshi instance. Both providers are stored at construction. Both
 * are read on each get(), in the same order as newInstance's parameters, before a new data source
 * is constructed.
 */
package com.dalralin.android.feature.data.config.datasource;

import com.dalralin.android.feature.data.config.store.CustomConfigPreferences;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CustomConfigLocalDataSourceImpl_Factory implements Factory<CustomConfigLocalDataSourceImpl> {
  private final Provider<CustomConfigPreferences> customConfigPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public CustomConfigLocalDataSourceImpl_Factory(
      Provider<CustomConfigPreferences> customConfigPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    this.customConfigPreferencesProvider = customConfigPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CustomConfigLocalDataSourceImpl get() {
    // The preferences provider is read before the Moshi provider, because Java evaluates arguments
    // left to right. If the first read throws, the Moshi provider is never read.
    return newInstance(customConfigPreferencesProvider.get(), moshiProvider.get());
  }

  public static CustomConfigLocalDataSourceImpl_Factory create(
      javax.inject.Provider<CustomConfigPreferences> customConfigPreferencesProvider,
      javax.inject.Provider<Moshi> moshiProvider) {
    // Each javax.inject provider is wrapped separately. The argument order must match the
    // constructor: preferences first, then Moshi.
    return new CustomConfigLocalDataSourceImpl_Factory(Providers.asDaggerProvider(customConfigPreferencesProvider), Providers.asDaggerProvider(moshiProvider));
  }

  public static CustomConfigLocalDataSourceImpl_Factory create(
      Provider<CustomConfigPreferences> customConfigPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    return new CustomConfigLocalDataSourceImpl_Factory(customConfigPreferencesProvider, moshiProvider);
  }

  public static CustomConfigLocalDataSourceImpl newInstance(
      CustomConfigPreferences customConfigPreferences, Moshi moshi) {
    return new CustomConfigLocalDataSourceImpl(customConfigPreferences, moshi);
  }
}
