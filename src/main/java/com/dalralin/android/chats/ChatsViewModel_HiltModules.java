/*
 * Registers ChatsViewModel in Hilt's view-model multibinding maps under a LazyClassKey:
 * BindsModule maps the key to the ChatsViewModel instance as a ViewModel, and KeyModule maps the
 * same key to a constant true.
 */
package com.dalralin.android.chats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ChatsViewModel_HiltModules {
  // Private constructors keep the holder and its modules from being instantiated.
  private ChatsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ChatsViewModel.class)
    public abstract ViewModel binds(ChatsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ChatsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
