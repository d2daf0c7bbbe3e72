/*
 * Supplies Dagger with the Moshi instance from AppModule.Companion.provideMoshi and rejects a null
 * result. The factory keeps no state, so create() always returns one shared instance, and get()
 * just forwards to the static provideMoshi().
 */
package com.dalralin.android.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_Companion_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static AppModule_Companion_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideMoshi());
  }

  private static final class InstanceHolder {
    static final AppModule_Companion_ProvideMoshiFactory INSTANCE = new AppModule_Companion_ProvideMoshiFactory();
  }
}
