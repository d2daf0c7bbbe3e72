/*
 * Factory for the dependency-free UpdateUserUseCaseImpl; get() still returns a new object on every
 * call.
 */
package com.dalralin.android.feature.domain.user.usecase;

import dagger.internal.Factory;

public final class UpdateUserUseCaseImpl_Factory implements Factory<UpdateUserUseCaseImpl> {
  @Override
  public UpdateUserUseCaseImpl get() {
    return newInstance();
  }

  public static UpdateUserUseCaseImpl_Factory create() {
    // Always returns the same shared factory, created lazily through InstanceHolder's class
    // initialization.
    return InstanceHolder.INSTANCE;
  }

  public static UpdateUserUseCaseImpl newInstance() {
    return new UpdateUserUseCaseImpl();
  }

  private static final class InstanceHolder {
    static final UpdateUserUseCaseImpl_Factory INSTANCE = new UpdateUserUseCaseImpl_Factory();
  }
}
