package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new adapter on each get(), with no caching.
 */
public final class PharmacyAuthenticationWebServiceAdapter_Factory implements Factory<PharmacyAuthenticationWebServiceAdapter> {
  private final Provider<PharmacyApi> pharmacyApiProvider;

  public PharmacyAuthenticationWebServiceAdapter_Factory(Provider<PharmacyApi> pharmacyApiProvider) {
    this.pharmacyApiProvider = pharmacyApiProvider;
  }

  @Override
  public PharmacyAuthenticationWebServiceAdapter get() {
    // Asks the provider for the API each time, so its scope decides sharing.
    return provideInstance(pharmacyApiProvider);
  }

  public static PharmacyAuthenticationWebServiceAdapter provideInstance(
      Provider<PharmacyApi> pharmacyApiProvider) {
    return new PharmacyAuthenticationWebServiceAdapter(pharmacyApiProvider.get());
  }

  public static PharmacyAuthenticationWebServiceAdapter_Factory create(
      Provider<PharmacyApi> pharmacyApiProvider) {
    return new PharmacyAuthenticationWebServiceAdapter_Factory(pharmacyApiProvider);
  }

  /**
   * Direct construction path that skips the provider.
   */
  public static PharmacyAuthenticationWebServiceAdapter newPharmacyAuthenticationWebServiceAdapter(
      PharmacyApi pharmacyApi) {
    return new PharmacyAuthenticationWebServiceAdapter(pharmacyApi);
  }
}
