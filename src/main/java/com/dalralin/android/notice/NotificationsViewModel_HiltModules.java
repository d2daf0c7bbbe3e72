/*
 * Registers NotificationsViewModel with Hilt's ViewModel maps through two modules, both keyed by
 * the class. KeyModule marks that the class exists, and BindsModule maps that key to the real
 * instance as a ViewModel.
 */
package com.dalralin.android.notice;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Dagger module for providing maps for @HiltViewModel annotated ViewModel classes.
 */
public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {
  }

  /**
   * Module class that provides the Keys for the ViewModel map binding.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true. Only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NotificationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Module class that binds a {@link ViewModel} to the @HiltViewModel annotated ViewModel class.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected NotificationsViewModel under the ViewModel supertype in the map, with
     * no extra factory code.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(NotificationsViewModel.class)
    public abstract ViewModel binds(NotificationsViewModel vm);
  }
}
