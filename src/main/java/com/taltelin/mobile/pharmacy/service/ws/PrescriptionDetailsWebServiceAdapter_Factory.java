package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing a fresh adapter per get(), resolving the API from its provider each
 * time.
 */
public final class PrescriptionDetailsWebServiceAdapter_Factory
    implements Factory<PrescriptionDetailsWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  public PrescriptionDetailsWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider)
  {
    this.apiProvider = apiProvider;
  }

  @Override
  public PrescriptionDetailsWebServiceAdapter get()
  {
    return provideInstance(apiProvider);
  }

  public static PrescriptionDetailsWebServiceAdapter provideInstance(
      Provider<PharmacyApi> apiProvider)
  {
    // The provider is queried per call, so scoping of the API instance is decided by the binding,
    // not here.
    return new PrescriptionDetailsWebServiceAdapter(apiProvider.get());
  }

  public static PrescriptionDetailsWebServiceAdapter_Factory create(
      Provider<PharmacyApi> apiProvider)
  {
    return new PrescriptionDetailsWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Builds an adapter from an API instance already in hand.
   */
  public static PrescriptionDetailsWebServiceAdapter newPrescriptionDetailsWebServiceAdapter(
      PharmacyApi api)
  {
    return new PrescriptionDetailsWebServiceAdapter(api);
  }
}
