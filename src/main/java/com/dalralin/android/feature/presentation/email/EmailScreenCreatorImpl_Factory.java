/*
 * Supplies EmailScreenCreatorImpl objects to Dagger. The factory itself is one shared instance,
 * but every get() builds a new, argument-free EmailScreenCreatorImpl.
 */
package com.dalralin.android.feature.presentation.email;

import dagger.internal.Factory;

public final class EmailScreenCreatorImpl_Factory implements Factory<EmailScreenCreatorImpl> {
  @Override
  public EmailScreenCreatorImpl get() {
    return newInstance();
  }

  public static EmailScreenCreatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmailScreenCreatorImpl newInstance() {
    return new EmailScreenCreatorImpl();
  }

  /**
   * INSTANCE is created when the JVM first initializes this holder, which happens on the first
   * create() call.
   */
  private static final class InstanceHolder {
    static final EmailScreenCreatorImpl_Factory INSTANCE = new EmailScreenCreatorImpl_Factory();
  }
}
