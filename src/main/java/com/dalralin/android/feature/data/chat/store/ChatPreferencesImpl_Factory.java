/*
 * Creates ChatPreferencesImpl objects from a Context for Dagger. The constructor only stores the
 * Context provider, and get() pulls a Context and calls newInstance. The two create overloads
 * differ only in whether the provider must first be wrapped into Dagger's Provider type.
 */
package com.dalralin.android.feature.data.chat.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ChatPreferencesImpl_Factory implements Factory<ChatPreferencesImpl> {
  private final Provider<Context> contextProvider;

  public ChatPreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatPreferencesImpl get() {
    // Every call constructs a new ChatPreferencesImpl.
    return newInstance(contextProvider.get());
  }

  public static ChatPreferencesImpl_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new ChatPreferencesImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ChatPreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new ChatPreferencesImpl_Factory(contextProvider);
  }

  public static ChatPreferencesImpl newInstance(Context context) {
    return new ChatPreferencesImpl(context);
  }
}
