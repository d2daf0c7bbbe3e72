/*
 * Builds ChangeEmailUpdateImpl objects that need both values known only at call time and injected
 * dependencies. The caller passes a coroutine scope, an id and an action callback to get(), which
 * adds fresh values from four stored providers and forwards all seven to newInstance. Unlike the
 * other factories here, it does not implement Factory, because a no-argument get() could not
 * supply the runtime values. ChangeEmailUpdateFactory_Impl reaches it through its create method.
 */
package com.dalralin.android.feature.presentation.email.changeemail;

import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator;
import com.dalralin.android.feature.domain.email.usecase.VerifyEmailUseCase;
import com.dalralin.android.feature.domain.user.usecase.UpdateUserUseCase;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ChangeEmailUpdateImpl_Factory {
  /**
   * Only injectable dependencies are stored here. The three runtime values never live in the
   * factory, so one factory can serve any number of calls with different scopes and ids.
   */
  private final Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider;

  private final Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider;

  private final Provider<ChangeEmailAnalytics> changeEmailAnalyticsProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  public ChangeEmailUpdateImpl_Factory(Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ChangeEmailAnalytics> changeEmailAnalyticsProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    this.verifyEmailUseCaseProvider = verifyEmailUseCaseProvider;
    this.confirmEmailTimeMediatorProvider = confirmEmailTimeMediatorProvider;
    this.changeEmailAnalyticsProvider = changeEmailAnalyticsProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
  }

  /**
   * The runtime arguments come first, followed by the provider values in field order. The id is a
   * boxed Integer, and a null is passed along unchecked.
   */
  public ChangeEmailUpdateImpl get(CoroutineScope backgroundScope, Integer id,
      Function1<? super ChangeEmailAction, Unit> onAction) {
    return newInstance(backgroundScope, id, onAction, verifyEmailUseCaseProvider.get(), confirmEmailTimeMediatorProvider.get(), changeEmailAnalyticsProvider.get(), updateUserUseCaseProvider.get());
  }

  /**
   * This overload takes javax.inject providers and adapts each with Providers.asDaggerProvider, so
   * the fields always hold dagger.internal.Provider.
   */
  public static ChangeEmailUpdateImpl_Factory create(
      javax.inject.Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider,
      javax.inject.Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      javax.inject.Provider<ChangeEmailAnalytics> changeEmailAnalyticsProvider,
      javax.inject.Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new ChangeEmailUpdateImpl_Factory(Providers.asDaggerProvider(verifyEmailUseCaseProvider), Providers.asDaggerProvider(confirmEmailTimeMediatorProvider), Providers.asDaggerProvider(changeEmailAnalyticsProvider), Providers.asDaggerProvider(updateUserUseCaseProvider));
  }

  public static ChangeEmailUpdateImpl_Factory create(
      Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ChangeEmailAnalytics> changeEmailAnalyticsProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider) {
    return new ChangeEmailUpdateImpl_Factory(verifyEmailUseCaseProvider, confirmEmailTimeMediatorProvider, changeEmailAnalyticsProvider, updateUserUseCaseProvider);
  }

  /**
   * The argument order must match the ChangeEmailUpdateImpl constructor, with the runtime values
   * first and the injected dependencies after them.
   */
  public static ChangeEmailUpdateImpl newInstance(CoroutineScope backgroundScope, Integer id,
      Function1<? super ChangeEmailAction, Unit> onAction,
      VerifyEmailUseCase verifyEmailUseCase,
      ConfirmEmailTimeMediator confirmEmailTimeMediator, ChangeEmailAnalytics changeEmailAnalytics,
      UpdateUserUseCase updateUserUseCase) {
    return new ChangeEmailUpdateImpl(backgroundScope, id, onAction, verifyEmailUseCase, confirmEmailTimeMediator, changeEmailAnalytics, updateUserUseCase);
  }
}
