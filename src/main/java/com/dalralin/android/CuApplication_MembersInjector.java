/*
 * Fills the injected fields of CuApplication from five providers. The create factories accept
 * either Dagger or javax.inject providers; the latter are wrapped by Providers.asDaggerProvider,
 * so both paths end in the same Dagger provider fields. injectMembers asks each provider for a
 * value and writes it through a static per-field setter. Those setters assign the fields directly,
 * so the fields must be visible in this package rather than private.
 */
package com.dalralin.android;

import com.dalralin.android.feature.data.chat.repository.ChatRepository;
import com.dalralin.android.feature.domain.config.usecase.ClearCustomConfigUseCase;
import com.dalralin.android.feature.domain.config.usecase.GetCustomConfigUseCase;
import com.dalralin.android.purchase.new_way.PurchaseRepo;
import com.dalralin.android.purchase.new_way.ResolveProblemPurchases;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CuApplication_MembersInjector implements MembersInjector<CuApplication> {
  // Providers are held unresolved. Nothing is fetched until injectMembers runs, so building the
  // injector creates none of the dependencies.
  private final Provider<PurchaseRepo> purchaseRepoProvider;

  private final Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider;

  private final Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider;

  private final Provider<ClearCustomConfigUseCase> clearCustomConfigUseCaseProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public CuApplication_MembersInjector(Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider,
      Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider,
      Provider<ClearCustomConfigUseCase> clearCustomConfigUseCaseProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.purchaseRepoProvider = purchaseRepoProvider;
    this.resolveProblemPurchasesProvider = resolveProblemPurchasesProvider;
    this.getCustomConfigUseCaseProvider = getCustomConfigUseCaseProvider;
    this.clearCustomConfigUseCaseProvider = clearCustomConfigUseCaseProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  public static MembersInjector<CuApplication> create(
      Provider<PurchaseRepo> purchaseRepoProvider,
      Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider,
      Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider,
      Provider<ClearCustomConfigUseCase> clearCustomConfigUseCaseProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new CuApplication_MembersInjector(purchaseRepoProvider, resolveProblemPurchasesProvider, getCustomConfigUseCaseProvider, clearCustomConfigUseCaseProvider, chatRepositoryProvider);
  }

  // Overload for callers holding javax.inject providers. Each one is adapted to a Dagger provider,
  // so the constructor sees only one type.
  public static MembersInjector<CuApplication> create(
      javax.inject.Provider<PurchaseRepo> purchaseRepoProvider,
      javax.inject.Provider<ResolveProblemPurchases> resolveProblemPurchasesProvider,
      javax.inject.Provider<GetCustomConfigUseCase> getCustomConfigUseCaseProvider,
      javax.inject.Provider<ClearCustomConfigUseCase> clearCustomConfigUseCaseProvider,
      javax.inject.Provider<ChatRepository> chatRepositoryProvider) {
    return new CuApplication_MembersInjector(Providers.asDaggerProvider(purchaseRepoProvider), Providers.asDaggerProvider(resolveProblemPurchasesProvider), Providers.asDaggerProvider(getCustomConfigUseCaseProvider), Providers.asDaggerProvider(clearCustomConfigUseCaseProvider), Providers.asDaggerProvider(chatRepositoryProvider));
  }

  // Fields are set in a fixed order, purchase repository first and chat repository last. If a
  // provider's get throws, fields assigned before it stay set and later ones stay untouched. Each
  // injection calls every get again; whether that yields new objects depends on each binding's
  // scope.
  @Override
  public void injectMembers(CuApplication instance) {
    injectPurchaseRepo(instance, purchaseRepoProvider.get());
    injectResolveProblemPurchases(instance, resolveProblemPurchasesProvider.get());
    injectGetCustomConfigUseCase(instance, getCustomConfigUseCaseProvider.get());
    injectClearCustomConfigUseCase(instance, clearCustomConfigUseCaseProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
  }

  // The static setters need no injector instance, so a single field can be set by hand. They write
  // the given value as is, null included.
  public static void injectPurchaseRepo(CuApplication instance, PurchaseRepo purchaseRepo) {
    instance.purchaseRepo = purchaseRepo;
  }

  public static void injectResolveProblemPurchases(CuApplication instance,
      ResolveProblemPurchases resolveProblemPurchases) {
    instance.resolveProblemPurchases = resolveProblemPurchases;
  }

  public static void injectGetCustomConfigUseCase(CuApplication instance,
      GetCustomConfigUseCase getCustomConfigUseCase) {
    instance.getCustomConfigUseCase = getCustomConfigUseCase;
  }

  public static void injectClearCustomConfigUseCase(CuApplication instance,
      ClearCustomConfigUseCase clearCustomConfigUseCase) {
    instance.clearCustomConfigUseCase = clearCustomConfigUseCase;
  }

  public static void injectChatRepository(CuApplication instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }
}
