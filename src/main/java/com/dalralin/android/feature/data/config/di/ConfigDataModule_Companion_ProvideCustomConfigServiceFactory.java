/*
 * Hands Dagger the CustomConfigApi returned by
 * ConfigDataModule.Companion.provideCustomConfigService and rejects a null result. The factory
 * holds no state, so create() returns a single shared instance, and get() simply forwards to the
 * static method.
 */
package com.dalralin.android.feature.data.config.di;

import com.dalralin.android.feature.data.config.api.CustomConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigDataModule_Companion_ProvideCustomConfigServiceFactory implements Factory<CustomConfigApi> {
  @Override
  public CustomConfigApi get() {
    return provideCustomConfigService();
  }

  public static ConfigDataModule_Companion_ProvideCustomConfigServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomConfigApi provideCustomConfigService() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // the failure shows up here rather than later in a consumer.
    return Preconditions.checkNotNullFromProvides(ConfigDataModule.Companion.provideCustomConfigService());
  }

  private static final class InstanceHolder {
    static final ConfigDataModule_Companion_ProvideCustomConfigServiceFactory INSTANCE = new ConfigDataModule_Companion_ProvideCustomConfigServiceFactory();
  }
}
