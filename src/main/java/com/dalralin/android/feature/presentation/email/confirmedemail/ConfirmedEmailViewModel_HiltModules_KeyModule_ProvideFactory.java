/*
 * Exposes KeyModule.provide as a Dagger factory. get boxes the true flag that provide returns, and
 * create hands out one shared instance that InstanceHolder builds when it is first needed.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

import dagger.internal.Factory;

public final class ConfirmedEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfirmedEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfirmedEmailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM's class initialisation creates INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final ConfirmedEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmedEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
