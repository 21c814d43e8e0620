package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Asks the provider for a new PharmacyApi on every get(); newAutoRefillsWebServiceAdapter skips
 * the provider.
 */
public final class AutoRefillsWebServiceAdapter_Factory implements Factory<AutoRefillsWebServiceAdapter> {
  private final Provider<PharmacyApi> pharmacyApiProvider;

  public AutoRefillsWebServiceAdapter_Factory(Provider<PharmacyApi> pharmacyApiProvider) {
    this.pharmacyApiProvider = pharmacyApiProvider;
  }

  @Override
  public AutoRefillsWebServiceAdapter get() {
    return provideInstance(pharmacyApiProvider);
  }

  public static AutoRefillsWebServiceAdapter provideInstance(
      Provider<PharmacyApi> pharmacyApiProvider) {
    return new AutoRefillsWebServiceAdapter(pharmacyApiProvider.get());
  }

  public static AutoRefillsWebServiceAdapter_Factory create(
      Provider<PharmacyApi> pharmacyApiProvider) {
    return new AutoRefillsWebServiceAdapter_Factory(pharmacyApiProvider);
  }

  public static AutoRefillsWebServiceAdapter newAutoRefillsWebServiceAdapter(PharmacyApi pharmacyApi
      ) {
    return new AutoRefillsWebServiceAdapter(pharmacyApi);
  }
}
