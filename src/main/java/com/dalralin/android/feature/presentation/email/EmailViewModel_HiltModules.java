/*
 * Registers EmailViewModel in two Dagger map multibindings keyed by its class. BindsModule maps
 * the key to the EmailViewModel instance, viewed as a ViewModel. KeyModule maps the same key to
 * true, marking the class as a present entry.
 */
package com.dalralin.android.feature.presentation.email;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailViewModel_HiltModules {
  private EmailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EmailViewModel.class)
    public abstract ViewModel binds(EmailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EmailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
