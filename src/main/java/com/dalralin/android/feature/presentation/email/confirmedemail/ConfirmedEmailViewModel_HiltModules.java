/*
 * Registers ConfirmedEmailViewModel in Hilt's view model maps, using LazyClassKey to key it by its
 * class. BindsModule puts the instance into the map of ViewModel bindings. KeyModule puts true
 * under the same key, marking the class as one Hilt can inject.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfirmedEmailViewModel_HiltModules {
  private ConfirmedEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding with no body to run: Dagger treats it as exposing ConfirmedEmailViewModel
     * as ViewModel under the class key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ConfirmedEmailViewModel.class)
    public abstract ViewModel binds(ConfirmedEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ConfirmedEmailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
