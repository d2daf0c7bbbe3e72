/*
 * Supplies CustomConfigPreferencesImpl to Dagger by reading a Context from the held provider on
 * each get() and passing it to the constructor through newInstance. No instance is kept, so
 * repeated get() calls build separate objects.
 */
package com.dalralin.android.feature.data.config.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CustomConfigPreferencesImpl_Factory implements Factory<CustomConfigPreferencesImpl> {
  private final Provider<Context> contextProvider;

  public CustomConfigPreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomConfigPreferencesImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps the javax.inject provider with Providers.asDaggerProvider before storing it.
   */
  public static CustomConfigPreferencesImpl_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new CustomConfigPreferencesImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static CustomConfigPreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new CustomConfigPreferencesImpl_Factory(contextProvider);
  }

  public static CustomConfigPreferencesImpl newInstance(Context context) {
    return new CustomConfigPreferencesImpl(context);
  }
}
