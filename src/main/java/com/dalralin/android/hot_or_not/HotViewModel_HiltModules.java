/*
 * Registers HotViewModel in Hilt's ViewModel maps. BindsModule maps the HotViewModel class key to
 * the instance binding, and KeyModule maps the same key to true, which marks the class as a
 * Hilt-provided ViewModel.
 */
package com.dalralin.android.hot_or_not;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HotViewModel_HiltModules {
  private HotViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(HotViewModel.class)
    public abstract ViewModel binds(HotViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(HotViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
