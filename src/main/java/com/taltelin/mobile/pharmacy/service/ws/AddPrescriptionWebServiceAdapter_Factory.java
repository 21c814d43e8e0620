package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds adapters from a PharmacyApi provider, calling get() each time an instance is requested.
 */
public final class AddPrescriptionWebServiceAdapter_Factory implements Factory<AddPrescriptionWebServiceAdapter> {
  private final Provider<PharmacyApi> apiProvider;

  public AddPrescriptionWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AddPrescriptionWebServiceAdapter get() {
    return provideInstance(apiProvider);
  }

  public static AddPrescriptionWebServiceAdapter provideInstance(Provider<PharmacyApi> apiProvider) {
    return new AddPrescriptionWebServiceAdapter(apiProvider.get());
  }

  public static AddPrescriptionWebServiceAdapter_Factory create(Provider<PharmacyApi> apiProvider) {
    return new AddPrescriptionWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Direct construction without a provider, for callers that already hold an API instance.
   */
  public static AddPrescriptionWebServiceAdapter newAddPrescriptionWebServiceAdapter(
      PharmacyApi api) {
    return new AddPrescriptionWebServiceAdapter(api);
  }
}
