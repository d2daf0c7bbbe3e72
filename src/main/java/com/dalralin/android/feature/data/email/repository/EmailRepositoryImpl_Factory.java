/*
 * Produces EmailRepositoryImpl from a remote and a local email data source. Both providers are
 * stored at construction. get() resolves them, remote first and then local, and passes them to
 * newInstance, which calls the constructor in that same order. No instance is cached, so reuse
 * depends on the providers or the component scope.
 */
package com.dalralin.android.feature.data.email.repository;

import com.dalralin.android.feature.data.email.datasource.EmailLocalDataSource;
import com.dalralin.android.feature.data.email.datasource.EmailRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EmailRepositoryImpl_Factory implements Factory<EmailRepositoryImpl> {
  private final Provider<EmailRemoteDataSource> emailRemoteDataSourceProvider;

  private final Provider<EmailLocalDataSource> emailLocalDataSourceProvider;

  public EmailRepositoryImpl_Factory(Provider<EmailRemoteDataSource> emailRemoteDataSourceProvider,
      Provider<EmailLocalDataSource> emailLocalDataSourceProvider) {
    this.emailRemoteDataSourceProvider = emailRemoteDataSourceProvider;
    this.emailLocalDataSourceProvider = emailLocalDataSourceProvider;
  }

  @Override
  public EmailRepositoryImpl get() {
    // If the remote provider throws, the local one is never asked.
    return newInstance(emailRemoteDataSourceProvider.get(), emailLocalDataSourceProvider.get());
  }

  /**
   * Both javax.inject providers are wrapped with Providers.asDaggerProvider, so the stored fields
   * keep one type whichever create overload is used.
   */
  public static EmailRepositoryImpl_Factory create(
      javax.inject.Provider<EmailRemoteDataSource> emailRemoteDataSourceProvider,
      javax.inject.Provider<EmailLocalDataSource> emailLocalDataSourceProvider) {
    return new EmailRepositoryImpl_Factory(Providers.asDaggerProvider(emailRemoteDataSourceProvider), Providers.asDaggerProvider(emailLocalDataSourceProvider));
  }

  public static EmailRepositoryImpl_Factory create(
      Provider<EmailRemoteDataSource> emailRemoteDataSourceProvider,
      Provider<EmailLocalDataSource> emailLocalDataSourceProvider) {
    return new EmailRepositoryImpl_Factory(emailRemoteDataSourceProvider, emailLocalDataSourceProvider);
  }

  public static EmailRepositoryImpl newInstance(EmailRemoteDataSource emailRemoteDataSource,
      EmailLocalDataSource emailLocalDataSource) {
    return new EmailRepositoryImpl(emailRemoteDataSource, emailLocalDataSource);
  }
}
