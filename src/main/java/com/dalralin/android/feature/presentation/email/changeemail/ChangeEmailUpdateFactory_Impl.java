/*
 * Implements ChangeEmailUpdateFactory by forwarding each create call to
 * ChangeEmailUpdateImpl_Factory. That factory combines the caller's scope, id and action callback
 * with injected dependencies.
 */
package com.dalralin.android.feature.presentation.email.changeemail;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ChangeEmailUpdateFactory_Impl implements ChangeEmailUpdateFactory {
  private final ChangeEmailUpdateImpl_Factory delegateFactory;

  ChangeEmailUpdateFactory_Impl(ChangeEmailUpdateImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChangeEmailUpdateImpl create(CoroutineScope backgroundScope, Integer id,
      Function1<? super ChangeEmailAction, Unit> onAction) {
    // The three runtime arguments pass through unchanged, and the delegate supplies the remaining
    // dependencies.
    return delegateFactory.get(backgroundScope, id, onAction);
  }

  /**
   * Both static creators wrap one new instance in InstanceFactory, so every consumer of the
   * returned provider receives the same ChangeEmailUpdateFactory_Impl. They differ only in the
   * provider type they return.
   */
  public static Provider<ChangeEmailUpdateFactory> create(
      ChangeEmailUpdateImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ChangeEmailUpdateFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ChangeEmailUpdateFactory> createFactoryProvider(
      ChangeEmailUpdateImpl_Factory delegateFactory) {
    return InstanceFactory.create(new ChangeEmailUpdateFactory_Impl(delegateFactory));
  }
}
