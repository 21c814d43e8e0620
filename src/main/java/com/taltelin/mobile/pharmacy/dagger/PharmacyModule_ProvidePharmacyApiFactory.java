package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get() resolves a Retrofit and creates a new PharmacyApi proxy from it.
 */
public final class PharmacyModule_ProvidePharmacyApiFactory implements Factory<PharmacyApi> {
  private final PharmacyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PharmacyModule_ProvidePharmacyApiFactory(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PharmacyApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PharmacyApi provideInstance(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidePharmacyApi(module, retrofitProvider.get());
  }

  public static PharmacyModule_ProvidePharmacyApiFactory create(PharmacyModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PharmacyModule_ProvidePharmacyApiFactory(module, retrofitProvider);
  }

  /**
   * Retrofit.create throws if PharmacyApi is not a valid interface; a null result throws here.
   */
  public static PharmacyApi proxyProvidePharmacyApi(PharmacyModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePharmacyApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
