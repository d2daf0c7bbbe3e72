/*
 * Dagger members injector for MainActivity that holds one provider per injected field and, in
 * injectMembers, takes an instance from each provider and assigns it straight to the activity's
 * field. The two create overloads build the same injector: one takes Dagger providers, and the
 * other first adapts javax.inject providers with Providers.asDaggerProvider. The static inject
 * methods each set one field on their own, and injectMembers calls them in a fixed order, mediator
 * first.
 */
package com.dalralin.android;

import com.dalralin.android.feature.domain.email.medator.CheckerEmailConfirmedRewardMediator;
import com.dalralin.android.feature.domain.mirror.usecase.UpdateMirrorsUseCase;
import com.dalralin.android.main.MainActivity;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CheckerEmailConfirmedRewardMediator> checkerEmailConfirmedRewardMediatorProvider;

  private final Provider<UpdateMirrorsUseCase> updateMirrorsUseCaseProvider;

  public MainActivity_MembersInjector(
      Provider<CheckerEmailConfirmedRewardMediator> checkerEmailConfirmedRewardMediatorProvider,
      Provider<UpdateMirrorsUseCase> updateMirrorsUseCaseProvider) {
    this.checkerEmailConfirmedRewardMediatorProvider = checkerEmailConfirmedRewardMediatorProvider;
    this.updateMirrorsUseCaseProvider = updateMirrorsUseCaseProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<CheckerEmailConfirmedRewardMediator> checkerEmailConfirmedRewardMediatorProvider,
      Provider<UpdateMirrorsUseCase> updateMirrorsUseCaseProvider) {
    return new MainActivity_MembersInjector(checkerEmailConfirmedRewardMediatorProvider, updateMirrorsUseCaseProvider);
  }

  public static MembersInjector<MainActivity> create(
      javax.inject.Provider<CheckerEmailConfirmedRewardMediator> checkerEmailConfirmedRewardMediatorProvider,
      javax.inject.Provider<UpdateMirrorsUseCase> updateMirrorsUseCaseProvider) {
    return new MainActivity_MembersInjector(Providers.asDaggerProvider(checkerEmailConfirmedRewardMediatorProvider), Providers.asDaggerProvider(updateMirrorsUseCaseProvider));
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() is called on every injection, so whether two activities share an instance depends on
    // the binding's scope and not on this class.
    injectCheckerEmailConfirmedRewardMediator(instance, checkerEmailConfirmedRewardMediatorProvider.get());
    injectUpdateMirrorsUseCase(instance, updateMirrorsUseCaseProvider.get());
  }

  public static void injectCheckerEmailConfirmedRewardMediator(MainActivity instance,
      CheckerEmailConfirmedRewardMediator checkerEmailConfirmedRewardMediator) {
    // The field is written directly, so it must be public in MainActivity.
    instance.checkerEmailConfirmedRewardMediator = checkerEmailConfirmedRewardMediator;
  }

  public static void injectUpdateMirrorsUseCase(MainActivity instance,
      UpdateMirrorsUseCase updateMirrorsUseCase) {
    instance.updateMirrorsUseCase = updateMirrorsUseCase;
  }
}
