/*
 * Builds EmailViewModel instances for Dagger from seven dependency providers. The factory is made
 * once through either create overload, which only stores the providers. Each get() then pulls a
 * current value from every provider and hands them, in a fixed order, to newInstance, which calls
 * the EmailViewModel constructor. Nothing is cached here, so whether two view models share a
 * dependency depends entirely on how each provider is scoped.
 */
package com.dalralin.android.feature.presentation.email;

import androidx.lifecycle.SavedStateHandle;

import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator;
import com.dalralin.android.feature.domain.user.usecase.ObserveUserUseCase;
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase;
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailUpdateFactory;
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailUpdateFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EmailViewModel_Factory implements Factory<EmailViewModel> {
  /**
   * These are kept as providers rather than values, so dependencies are resolved at each get()
   * call and not when the factory is wired.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConfirmEmailUpdateFactory> confirmEmailUpdateFactoryProvider;

  private final Provider<ChangeEmailUpdateFactory> changeEmailUpdateFactoryProvider;

  private final Provider<EmailScreenCreator> emailScreenCreatorProvider;

  private final Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider;

  private final Provider<ObserveUserUseCase> observeUserUseCaseProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  /**
   * Only stores the providers and calls none of them. A provider that fails is first noticed on
   * the first get().
   */
  public EmailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConfirmEmailUpdateFactory> confirmEmailUpdateFactoryProvider,
      Provider<ChangeEmailUpdateFactory> changeEmailUpdateFactoryProvider,
      Provider<EmailScreenCreator> emailScreenCreatorProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ObserveUserUseCase> observeUserUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.confirmEmailUpdateFactoryProvider = confirmEmailUpdateFactoryProvider;
    this.changeEmailUpdateFactoryProvider = changeEmailUpdateFactoryProvider;
    this.emailScreenCreatorProvider = emailScreenCreatorProvider;
    this.confirmEmailTimeMediatorProvider = confirmEmailTimeMediatorProvider;
    this.observeUserUseCaseProvider = observeUserUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  @Override
  public EmailViewModel get() {
    // The providers are called left to right, savedStateHandle first and updateUserUseCase last.
    // If any get() throws, the later providers are not called and no view model is built.
    return newInstance(savedStateHandleProvider.get(), confirmEmailUpdateFactoryProvider.get(), changeEmailUpdateFactoryProvider.get(), emailScreenCreatorProvider.get(), confirmEmailTimeMediatorProvider.get(), observeUserUseCaseProvider.get(), updateUserUseCaseProvider.get());
  }

  /**
   * This overload accepts javax.inject providers and adapts each with Providers.asDaggerProvider
   * before storing it, so the fields always hold dagger.internal.Provider.
   */
  public static EmailViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<ConfirmEmailUpdateFactory> confirmEmailUpdateFactoryProvider,
      javax.inject.Provider<ChangeEmailUpdateFactory> changeEmailUpdateFactoryProvider,
      javax.inject.Provider<EmailScreenCreator> emailScreenCreatorProvider,
      javax.inject.Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      javax.inject.Provider<ObserveUserUseCase> observeUserUseCaseProvider,
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new EmailViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(confirmEmailUpdateFactoryProvider), Providers.asDaggerProvider(changeEmailUpdateFactoryProvider), Providers.asDaggerProvider(emailScreenCreatorProvider), Providers.asDaggerProvider(confirmEmailTimeMediatorProvider), Providers.asDaggerProvider(observeUserUseCaseProvider), Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  /**
   * This overload takes providers that are already of the dagger.internal type and passes them
   * through unchanged.
   */
  public static EmailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConfirmEmailUpdateFactory> confirmEmailUpdateFactoryProvider,
      Provider<ChangeEmailUpdateFactory> changeEmailUpdateFactoryProvider,
      Provider<EmailScreenCreator> emailScreenCreatorProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ObserveUserUseCase> observeUserUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new EmailViewModel_Factory(savedStateHandleProvider, confirmEmailUpdateFactoryProvider, changeEmailUpdateFactoryProvider, emailScreenCreatorProvider, confirmEmailTimeMediatorProvider, observeUserUseCaseProvider, updateUserUseCaseProvider);
  }

  /**
   * The parameter order must match the EmailViewModel constructor exactly, because get() relies on
   * it. Every parameter has a distinct type, so a swapped pair fails to compile rather than
   * misbehaving at runtime.
   */
  public static EmailViewModel newInstance(SavedStateHandle savedStateHandle,
      ConfirmEmailUpdateFactory confirmEmailUpdateFactory,
      ChangeEmailUpdateFactory changeEmailUpdateFactory, EmailScreenCreator emailScreenCreator,
      ConfirmEmailTimeMediator confirmEmailTimeMediator, ObserveUserUseCase observeUserUseCase,
      UpdateUserUseCase updateUserUseCase) {
    return new EmailViewModel(savedStateHandle, confirmEmailUpdateFactory, changeEmailUpdateFactory, emailScreenCreator, confirmEmailTimeMediator, observeUserUseCase, updateUserUseCase);
  }
}
