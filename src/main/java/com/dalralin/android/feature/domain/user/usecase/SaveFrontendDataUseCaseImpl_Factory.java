/*
 * Dagger factory for SaveFrontendDataUseCaseImpl. The use case takes no dependencies, so one
 * stateless factory is shared.
 */
package com.dalralin.android.feature.domain.user.usecase;

import dagger.internal.Factory;

public final class SaveFrontendDataUseCaseImpl_Factory implements Factory<SaveFrontendDataUseCaseImpl> {
  @Override
  public SaveFrontendDataUseCaseImpl get() {
    return newInstance();
  }

  public static SaveFrontendDataUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaveFrontendDataUseCaseImpl newInstance() {
    return new SaveFrontendDataUseCaseImpl();
  }

  /**
   * The holder initializes INSTANCE on the first create() call, and JVM class initialization makes
   * that step thread-safe.
   */
  private static final class InstanceHolder {
    static final SaveFrontendDataUseCaseImpl_Factory INSTANCE = new SaveFrontendDataUseCaseImpl_Factory();
  }
}
