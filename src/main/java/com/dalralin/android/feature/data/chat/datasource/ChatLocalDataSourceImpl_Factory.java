/*
 * Creates ChatLocalDataSourceImpl objects for Dagger from a ChatPreferences dependency. Each get()
 * reads the stored provider and passes the value to newInstance, so two get() calls build two data
 * source objects. The static newInstance also lets a caller construct one from a ChatPreferences
 * it already holds, without going through the provider.
 */
package com.dalralin.android.feature.data.chat.datasource;

import com.dalralin.android.feature.data.chat.store.ChatPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ChatLocalDataSourceImpl_Factory implements Factory<ChatLocalDataSourceImpl> {
  private final Provider<ChatPreferences> chatPreferencesProvider;

  public ChatLocalDataSourceImpl_Factory(Provider<ChatPreferences> chatPreferencesProvider) {
    this.chatPreferencesProvider = chatPreferencesProvider;
  }

  @Override
  public ChatLocalDataSourceImpl get() {
    return newInstance(chatPreferencesProvider.get());
  }

  public static ChatLocalDataSourceImpl_Factory create(
      javax.inject.Provider<ChatPreferences> chatPreferencesProvider) {
    // Wrapping lets a caller that holds only a javax.inject.Provider reach the same constructor as
    // the overload that takes Dagger's Provider type.
    return new ChatLocalDataSourceImpl_Factory(Providers.asDaggerProvider(chatPreferencesProvider));
  }

  public static ChatLocalDataSourceImpl_Factory create(
      Provider<ChatPreferences> chatPreferencesProvider) {
    return new ChatLocalDataSourceImpl_Factory(chatPreferencesProvider);
  }

  public static ChatLocalDataSourceImpl newInstance(ChatPreferences chatPreferences) {
    return new ChatLocalDataSourceImpl(chatPreferences);
  }
}
