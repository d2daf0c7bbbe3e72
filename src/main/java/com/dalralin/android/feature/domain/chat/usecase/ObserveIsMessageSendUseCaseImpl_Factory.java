/*
 * Creates ObserveIsMessageSendUseCaseImpl around a ChatRepository taken from a provider. The
 * provider is stored at construction and read on each get(), so the repository instance is
 * whatever the provider returns at that time.
 */
package com.dalralin.android.feature.domain.chat.usecase;

import com.dalralin.android.feature.data.chat.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveIsMessageSendUseCaseImpl_Factory implements Factory<ObserveIsMessageSendUseCaseImpl> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ObserveIsMessageSendUseCaseImpl_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ObserveIsMessageSendUseCaseImpl get() {
    // A new use case is built on every call; only the repository it wraps may be shared.
    return newInstance(chatRepositoryProvider.get());
  }

  public static ObserveIsMessageSendUseCaseImpl_Factory create(
      javax.inject.Provider<ChatRepository> chatRepositoryProvider) {
    // Adapts a javax.inject provider to the Dagger Provider type the constructor expects.
    return new ObserveIsMessageSendUseCaseImpl_Factory(Providers.asDaggerProvider(chatRepositoryProvider));
  }

  public static ObserveIsMessageSendUseCaseImpl_Factory create(
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ObserveIsMessageSendUseCaseImpl_Factory(chatRepositoryProvider);
  }

  public static ObserveIsMessageSendUseCaseImpl newInstance(ChatRepository chatRepository) {
    return new ObserveIsMessageSendUseCaseImpl(chatRepository);
  }
}
