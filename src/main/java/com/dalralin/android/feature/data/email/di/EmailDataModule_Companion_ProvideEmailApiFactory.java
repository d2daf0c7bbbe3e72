/*
 * Exposes EmailDataModule.Companion.provideEmailApi() as a Dagger factory. One stateless factory
 * instance is shared through a holder class that is loaded on first use.
 */
package com.dalralin.android.feature.data.email.di;

import com.dalralin.android.feature.data.email.api.EmailApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmailDataModule_Companion_ProvideEmailApiFactory implements Factory<EmailApi> {
  @Override
  public EmailApi get() {
    return provideEmailApi();
  }

  public static EmailDataModule_Companion_ProvideEmailApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmailApi provideEmailApi() {
    // If the module method returns null, checkNotNullFromProvides throws instead of letting the
    // null be injected.
    return Preconditions.checkNotNullFromProvides(EmailDataModule.Companion.provideEmailApi());
  }

  private static final class InstanceHolder {
    static final EmailDataModule_Companion_ProvideEmailApiFactory INSTANCE = new EmailDataModule_Companion_ProvideEmailApiFactory();
  }
}
