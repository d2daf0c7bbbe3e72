/*
 * Supplies ChatRepositoryImpl to Dagger, built on a ChatLocalDataSource taken from the provider
 * given to create or the constructor. Nothing is cached here: each get() asks the provider for a
 * data source and constructs a fresh repository. Any reuse of a repository must therefore come
 * from whatever wraps this factory.
 */
package com.dalralin.android.feature.data.chat.repository;

import com.dalralin.android.feature.data.chat.datasource.ChatLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ChatRepositoryImpl_Factory implements Factory<ChatRepositoryImpl> {
  private final Provider<ChatLocalDataSource> chatLocalDataSourceProvider;

  public ChatRepositoryImpl_Factory(Provider<ChatLocalDataSource> chatLocalDataSourceProvider) {
    this.chatLocalDataSourceProvider = chatLocalDataSourceProvider;
  }

  @Override
  public ChatRepositoryImpl get() {
    // The provider is read inside get() rather than in the constructor, so the data source is
    // resolved only when a repository is requested.
    return newInstance(chatLocalDataSourceProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(
      javax.inject.Provider<ChatLocalDataSource> chatLocalDataSourceProvider) {
    return new ChatRepositoryImpl_Factory(Providers.asDaggerProvider(chatLocalDataSourceProvider));
  }

  public static ChatRepositoryImpl_Factory create(
      Provider<ChatLocalDataSource> chatLocalDataSourceProvider) {
    return new ChatRepositoryImpl_Factory(chatLocalDataSourceProvider);
  }

  public static ChatRepositoryImpl newInstance(ChatLocalDataSource chatLocalDataSource) {
    return new ChatRepositoryImpl(chatLocalDataSource);
  }
}
