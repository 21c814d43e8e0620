package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a PharmacyUserRepo from the module and the current TaltelinContext.
 */
public final class PharmacyModule_ProvidePharmacyUserRepoFactory implements Factory<PharmacyUserRepo> {
  private final PharmacyModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PharmacyModule_ProvidePharmacyUserRepoFactory(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PharmacyUserRepo get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static PharmacyUserRepo provideInstance(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context provider is read on each get(), so a new repo is built per call unless the
    // binding is scoped elsewhere.
    return proxyProvidePharmacyUserRepo(module, taltelinContextProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyUserRepoFactory create(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PharmacyModule_ProvidePharmacyUserRepoFactory(module, taltelinContextProvider);
  }

  public static PharmacyUserRepo proxyProvidePharmacyUserRepo(PharmacyModule instance,
      TaltelinContext taltelinContext) {
    // Rejects a null repo from the module, since the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.providePharmacyUserRepo(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
