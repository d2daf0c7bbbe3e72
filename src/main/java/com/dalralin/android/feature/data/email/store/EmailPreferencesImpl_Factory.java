/*
 * Hands Dagger a new EmailPreferencesImpl on each get(), built from the Context that the stored
 * provider returns at that moment.
 */
package com.dalralin.android.feature.data.email.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EmailPreferencesImpl_Factory implements Factory<EmailPreferencesImpl> {
  private final Provider<Context> contextProvider;

  public EmailPreferencesImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmailPreferencesImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Adapts a javax.inject provider via Providers.asDaggerProvider. The other overload keeps the
   * provider unchanged, and newInstance skips providers altogether.
   */
  public static EmailPreferencesImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new EmailPreferencesImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static EmailPreferencesImpl_Factory create(Provider<Context> contextProvider) {
    return new EmailPreferencesImpl_Factory(contextProvider);
  }

  public static EmailPreferencesImpl newInstance(Context context) {
    return new EmailPreferencesImpl(context);
  }
}
