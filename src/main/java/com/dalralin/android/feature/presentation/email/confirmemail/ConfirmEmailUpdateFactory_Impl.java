/*
 * Implements ConfirmEmailUpdateFactory by forwarding to ConfirmEmailUpdateImpl_Factory. Callers
 * pass the call-time values (coroutine scope, starting time, action callback), and the delegate
 * adds the injected dependencies. Both static creators wrap one new instance in InstanceFactory,
 * so every get on the returned provider yields that same object.
 */
package com.dalralin.android.feature.presentation.email.confirmemail;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ConfirmEmailUpdateFactory_Impl implements ConfirmEmailUpdateFactory {
  private final ConfirmEmailUpdateImpl_Factory delegateFactory;

  ConfirmEmailUpdateFactory_Impl(ConfirmEmailUpdateImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Forwards the arguments unchanged and in order. initialTimeLeft is a boxed Integer, so a null
   * passes straight through to the delegate.
   */
  @Override
  public ConfirmEmailUpdateImpl create(CoroutineScope scope, Integer initialTimeLeft,
      Function1<? super ConfirmEmailAction, Unit> actionHandler) {
    return delegateFactory.get(scope, initialTimeLeft, actionHandler);
  }

  public static Provider<ConfirmEmailUpdateFactory> create(
      ConfirmEmailUpdateImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ConfirmEmailUpdateFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ConfirmEmailUpdateFactory> createFactoryProvider(
      ConfirmEmailUpdateImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ConfirmEmailUpdateFactory_Impl(delegateFactory));
  }
}
