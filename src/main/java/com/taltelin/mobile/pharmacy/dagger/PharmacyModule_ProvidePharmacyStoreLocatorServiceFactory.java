package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a PharmacyStoreLocatorService from the module and the Retrofit
 * supplied by its provider.
 */
public final class PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory implements Factory<PharmacyStoreLocatorService> {
  private final PharmacyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PharmacyStoreLocatorService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PharmacyStoreLocatorService provideInstance(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is asked again on every call, so scoping is up to that provider, not
    // this factory.
    return proxyProvidePharmacyStoreLocatorService(module, retrofitProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory create(
      PharmacyModule module, Provider<Retrofit> retrofitProvider) {
    return new PharmacyModule_ProvidePharmacyStoreLocatorServiceFactory(module, retrofitProvider);
  }

  public static PharmacyStoreLocatorService proxyProvidePharmacyStoreLocatorService(
      PharmacyModule instance, Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNull(instance.providePharmacyStoreLocatorService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
