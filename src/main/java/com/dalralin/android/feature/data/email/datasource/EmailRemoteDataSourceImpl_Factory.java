/*
 * Builds EmailRemoteDataSourceImpl around an EmailApi: get() resolves the held provider and calls
 * newInstance, which invokes the constructor. No object is kept between calls, so each get() makes
 * a new data source.
 */
package com.dalralin.android.feature.data.email.datasource;

import com.dalralin.android.feature.data.email.api.EmailApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EmailRemoteDataSourceImpl_Factory implements Factory<EmailRemoteDataSourceImpl> {
  private final Provider<EmailApi> emailApiProvider;

  public EmailRemoteDataSourceImpl_Factory(Provider<EmailApi> emailApiProvider) {
    this.emailApiProvider = emailApiProvider;
  }

  @Override
  public EmailRemoteDataSourceImpl get() {
    return newInstance(emailApiProvider.get());
  }

  /**
   * The javax.inject overload adapts its argument with Providers.asDaggerProvider, while the other
   * create overload stores the provider as given.
   */
  public static EmailRemoteDataSourceImpl_Factory create(
      javax.inject.Provider<EmailApi> emailApiProvider) {
    return new EmailRemoteDataSourceImpl_Factory(Providers.asDaggerProvider(emailApiProvider));
  }

  public static EmailRemoteDataSourceImpl_Factory create(Provider<EmailApi> emailApiProvider) {
    return new EmailRemoteDataSourceImpl_Factory(emailApiProvider);
  }

  public static EmailRemoteDataSourceImpl newInstance(EmailApi emailApi) {
    return new EmailRemoteDataSourceImpl(emailApi);
  }
}
