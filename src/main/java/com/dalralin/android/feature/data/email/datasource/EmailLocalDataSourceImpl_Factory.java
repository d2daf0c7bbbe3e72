/*
 * Creates EmailLocalDataSourceImpl objects on demand: get() pulls an EmailPreferences from the
 * stored provider and hands it to newInstance, which runs the constructor. Each call resolves the
 * provider again, so the data source shares a preferences object with other users only if that
 * provider returns the same one.
 */
package com.dalralin.android.feature.data.email.datasource;

import com.dalralin.android.feature.data.email.store.EmailPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EmailLocalDataSourceImpl_Factory implements Factory<EmailLocalDataSourceImpl> {
  private final Provider<EmailPreferences> emailPreferencesProvider;

  public EmailLocalDataSourceImpl_Factory(Provider<EmailPreferences> emailPreferencesProvider) {
    this.emailPreferencesProvider = emailPreferencesProvider;
  }

  @Override
  public EmailLocalDataSourceImpl get() {
    return newInstance(emailPreferencesProvider.get());
  }

  public static EmailLocalDataSourceImpl_Factory create(
      javax.inject.Provider<EmailPreferences> emailPreferencesProvider) {
    return new EmailLocalDataSourceImpl_Factory(Providers.asDaggerProvider(emailPreferencesProvider));
  }

  public static EmailLocalDataSourceImpl_Factory create(
      Provider<EmailPreferences> emailPreferencesProvider) {
    return new EmailLocalDataSourceImpl_Factory(emailPreferencesProvider);
  }

  /**
   * Usable without any provider when an EmailPreferences is already at hand.
   */
  public static EmailLocalDataSourceImpl newInstance(EmailPreferences emailPreferences) {
    return new EmailLocalDataSourceImpl(emailPreferences);
  }
}
