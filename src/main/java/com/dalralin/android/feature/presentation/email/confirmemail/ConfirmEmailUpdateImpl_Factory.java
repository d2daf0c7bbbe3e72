/*
 * Builds ConfirmEmailUpdateImpl by combining three call-time values with three injected ones:
 * email verification, the confirm-email time mediator, and analytics. Unlike a plain Dagger
 * Factory, its get method takes arguments, so callers reach it through
 * ConfirmEmailUpdateFactory_Impl. Each get call builds a new ConfirmEmailUpdateImpl and fetches a
 * value from each provider at that moment.
 */
package com.dalralin.android.feature.presentation.email.confirmemail;

import com.dalralin.android.feature.domain.email.ConfirmEmailTimeMediator;
import com.dalralin.android.feature.domain.email.usecase.VerifyEmailUseCase;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ConfirmEmailUpdateImpl_Factory {
  /**
   * Stored as providers, so dependencies are resolved on every get call rather than once when the
   * factory is built.
   */
  private final Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider;

  private final Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider;

  private final Provider<ConfirmEmailAnalytics> confirmEmailAnalyticsProvider;

  public ConfirmEmailUpdateImpl_Factory(Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ConfirmEmailAnalytics> confirmEmailAnalyticsProvider) {
    this.verifyEmailUseCaseProvider = verifyEmailUseCaseProvider;
    this.confirmEmailTimeMediatorProvider = confirmEmailTimeMediatorProvider;
    this.confirmEmailAnalyticsProvider = confirmEmailAnalyticsProvider;
  }

  /**
   * Call-time arguments come first, then the provided dependencies. This order must stay in step
   * with newInstance's parameter list.
   */
  public ConfirmEmailUpdateImpl get(CoroutineScope scope, Integer initialTimeLeft,
      Function1<? super ConfirmEmailAction, Unit> actionHandler) {
    return newInstance(scope, initialTimeLeft, actionHandler, verifyEmailUseCaseProvider.get(), confirmEmailTimeMediatorProvider.get(), confirmEmailAnalyticsProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so the fields always hold
   * Dagger's Provider type.
   */
  public static ConfirmEmailUpdateImpl_Factory create(
      javax.inject.Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider,
      javax.inject.Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      javax.inject.Provider<ConfirmEmailAnalytics> confirmEmailAnalyticsProvider) {
    return new ConfirmEmailUpdateImpl_Factory(Providers.asDaggerProvider(verifyEmailUseCaseProvider), Providers.asDaggerProvider(confirmEmailTimeMediatorProvider), Providers.asDaggerProvider(confirmEmailAnalyticsProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static ConfirmEmailUpdateImpl_Factory create(
      Provider<VerifyEmailUseCase> verifyEmailUseCaseProvider,
      Provider<ConfirmEmailTimeMediator> confirmEmailTimeMediatorProvider,
      Provider<ConfirmEmailAnalytics> confirmEmailAnalyticsProvider) {
    return new ConfirmEmailUpdateImpl_Factory(verifyEmailUseCaseProvider, confirmEmailTimeMediatorProvider, confirmEmailAnalyticsProvider);
  }

  /**
   * Static and the only caller of the ConfirmEmailUpdateImpl constructor. initialTimeLeft is a
   * boxed Integer and may be null, which is passed on unchanged.
   */
  public static ConfirmEmailUpdateImpl newInstance(CoroutineScope scope,
      Integer initialTimeLeft,
      Function1<? super ConfirmEmailAction, Unit> actionHandler,
      VerifyEmailUseCase verifyEmailUseCase, ConfirmEmailTimeMediator confirmEmailTimeMediator,
      ConfirmEmailAnalytics confirmEmailAnalytics) {
    return new ConfirmEmailUpdateImpl(scope, initialTimeLeft, actionHandler, verifyEmailUseCase, confirmEmailTimeMediator, confirmEmailAnalytics);
  }
}
