/*
 * Assembles ObserveVerifyEmailInfoUseCaseImpl from five dependencies: the email repository, a use
 * case observing whether a message was sent, one observing user safety, the
 * ConfirmEmailTimeMediator, and a use case observing custom config. Each dependency sits behind
 * its own provider and is fetched only inside get(), so building the factory resolves nothing. The
 * mediator is requested through its interface type, which means the binding for
 * ConfirmEmailTimeMediator decides which concrete class the use case receives. Every get() creates
 * a new use case instance.
 */
package com.dalralin.android.feature.domain.email.usecase;

import com.dalralin.android.feature.data.email.repository.EmailRepository;
import com.dalralin.android.feature.domain.chat.usecase.ObserveIsMessageSendUseCase;
import com.dalralin.android.feature.domain.config.usecase.ObserveCustomConfigUseCase;
import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator;
import com.dalralin.android.feature.domain.user.usecase.ObserveUserSafetyUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ObserveVerifyEmailInfoUseCaseImpl_Factory implements Factory<ObserveVerifyEmailInfoUseCaseImpl> {
  /**
   * The five provider fields are final and set once in the constructor. Their order here mirrors
   * the constructor parameters and the get() call.
   */
  private final Provider<EmailRepository> emailRepositoryProvider;

  private final Provider<ObserveIsMessageSendUseCase> observeIsMessageSendUseCaseProvider;

  private final Provider<ObserveUserSafetyUseCase> observeUserSafetyUseCaseProvider;

  private final Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider;

  private final Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is created until get() runs.
   */
  public ObserveVerifyEmailInfoUseCaseImpl_Factory(
      Provider<EmailRepository> emailRepositoryProvider,
      Provider<ObserveIsMessageSendUseCase> observeIsMessageSendUseCaseProvider,
      Provider<ObserveUserSafetyUseCase> observeUserSafetyUseCaseProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider) {
    this.emailRepositoryProvider = emailRepositoryProvider;
    this.observeIsMessageSendUseCaseProvider = observeIsMessageSendUseCaseProvider;
    this.observeUserSafetyUseCaseProvider = observeUserSafetyUseCaseProvider;
    this.confirmEmailTimeMediatorProvider = confirmEmailTimeMediatorProvider;
    this.observeCustomConfigUseCaseProvider = observeCustomConfigUseCaseProvider;
  }

  @Override
  public ObserveVerifyEmailInfoUseCaseImpl get() {
    // All five providers are called once each per get(), in parameter order, left to right. If any
    // provider throws, the later ones are not called and no use case is constructed.
    return newInstance(emailRepositoryProvider.get(), observeIsMessageSendUseCaseProvider.get(), observeUserSafetyUseCaseProvider.get(), confirmEmailTimeMediatorProvider.get(), observeCustomConfigUseCaseProvider.get());
  }

  /**
   * Adapts all five javax.inject providers with Providers.asDaggerProvider. The overload below
   * takes dagger.internal providers and stores them unchanged.
   */
  public static ObserveVerifyEmailInfoUseCaseImpl_Factory create(
      javax.inject.Provider<EmailRepository> emailRepositoryProvider,
      javax.inject.Provider<ObserveIsMessageSendUseCase> observeIsMessageSendUseCaseProvider,
      javax.inject.Provider<ObserveUserSafetyUseCase> observeUserSafetyUseCaseProvider,
      javax.inject.Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      javax.inject.Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider) {
    return new ObserveVerifyEmailInfoUseCaseImpl_Factory(Providers.asDaggerProvider(emailRepositoryProvider), Providers.asDaggerProvider(observeIsMessageSendUseCaseProvider), Providers.asDaggerProvider(observeUserSafetyUseCaseProvider), Providers.asDaggerProvider(confirmEmailTimeMediatorProvider), Providers.asDaggerProvider(observeCustomConfigUseCaseProvider));
  }

  public static ObserveVerifyEmailInfoUseCaseImpl_Factory create(
      Provider<EmailRepository> emailRepositoryProvider,
      Provider<ObserveIsMessageSendUseCase> observeIsMessageSendUseCaseProvider,
      Provider<ObserveUserSafetyUseCase> observeUserSafetyUseCaseProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ObserveCustomConfigUseCase> observeCustomConfigUseCaseProvider) {
    return new ObserveVerifyEmailInfoUseCaseImpl_Factory(emailRepositoryProvider, observeIsMessageSendUseCaseProvider, observeUserSafetyUseCaseProvider, confirmEmailTimeMediatorProvider, observeCustomConfigUseCaseProvider);
  }

  /**
   * Static wrapper around the constructor that takes already-resolved dependencies. get() goes
   * through it, so any change to the constructor's parameters must also be made here, in get(), in
   * the fields, and in both create overloads.
   */
  public static ObserveVerifyEmailInfoUseCaseImpl newInstance(EmailRepository emailRepository,
      ObserveIsMessageSendUseCase observeIsMessageSendUseCase,
      ObserveUserSafetyUseCase observeUserSafetyUseCase,
      ConfirmEmailTimeMediator confirmEmailTimeMediator,
      ObserveCustomConfigUseCase observeCustomConfigUseCase) {
    return new ObserveVerifyEmailInfoUseCaseImpl(emailRepository, observeIsMessageSendUseCase, observeUserSafetyUseCase, confirmEmailTimeMediator, observeCustomConfigUseCase);
  }
}
