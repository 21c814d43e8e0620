package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.PharmacyWalletService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a PharmacyWalletService from the module's Retrofit.
 */
public final class PharmacyModule_ProvidePharmacyWalletServiceFactory implements Factory<PharmacyWalletService> {
  private final PharmacyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PharmacyModule_ProvidePharmacyWalletServiceFactory(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PharmacyWalletService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PharmacyWalletService provideInstance(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    // Each get() pulls a Retrofit and calls the module again, so no instance is cached here.
    return proxyProvidePharmacyWalletService(module, retrofitProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyWalletServiceFactory create(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PharmacyModule_ProvidePharmacyWalletServiceFactory(module, retrofitProvider);
  }

  public static PharmacyWalletService proxyProvidePharmacyWalletService(PharmacyModule instance,
      Retrofit retrofit) {
    // A null service from the module throws here instead of reaching the injection site.
    return Preconditions.checkNotNull(instance.providePharmacyWalletService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
