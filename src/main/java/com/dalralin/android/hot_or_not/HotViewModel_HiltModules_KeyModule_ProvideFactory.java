/*
 * Supplies KeyModule's true flag through Dagger's Factory interface. get boxes the static provide
 * result into a Boolean, and create returns one shared instance because this factory holds no
 * state.
 */
package com.dalralin.android.hot_or_not;

import dagger.internal.Factory;

public final class HotViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HotViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide, so this method always returns true.
   */
  public static boolean provide() {
    return HotViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HotViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HotViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
