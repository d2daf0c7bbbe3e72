/*
 * Creates SaveBonusUseCaseImpl, which takes no dependencies. The factory is therefore stateless,
 * and create() always returns one lazily built shared factory.
 */
package com.dalralin.android.feature.domain.bonus;

import dagger.internal.Factory;

public final class SaveBonusUseCaseImpl_Factory implements Factory<SaveBonusUseCaseImpl> {
  @Override
  public SaveBonusUseCaseImpl get() {
    // Every call still builds a new use case; only the factory is shared.
    return newInstance();
  }

  public static SaveBonusUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaveBonusUseCaseImpl newInstance() {
    return new SaveBonusUseCaseImpl();
  }

  private static final class InstanceHolder {
    static final SaveBonusUseCaseImpl_Factory INSTANCE = new SaveBonusUseCaseImpl_Factory();
  }
}
