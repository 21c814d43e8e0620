package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory creating a new adapter on each get(), with the API fetched from its provider at
 * that time.
 */
public final class ShippingMethodsWebServiceAdapter_Factory
    implements Factory<ShippingMethodsWebServiceAdapter>
{
  private final Provider<PharmacyApi> pharmacyApiProvider;

  public ShippingMethodsWebServiceAdapter_Factory(Provider<PharmacyApi> pharmacyApiProvider)
  {
    this.pharmacyApiProvider = pharmacyApiProvider;
  }

  @Override
  public ShippingMethodsWebServiceAdapter get()
  {
    return provideInstance(pharmacyApiProvider);
  }

  public static ShippingMethodsWebServiceAdapter provideInstance(
      Provider<PharmacyApi> pharmacyApiProvider)
  {
    // The provider decides whether this API instance is shared or fresh.
    return new ShippingMethodsWebServiceAdapter(pharmacyApiProvider.get());
  }

  public static ShippingMethodsWebServiceAdapter_Factory create(
      Provider<PharmacyApi> pharmacyApiProvider)
  {
    return new ShippingMethodsWebServiceAdapter_Factory(pharmacyApiProvider);
  }

  /**
   * Direct construction path for callers that already hold a PharmacyApi.
   */
  public static ShippingMethodsWebServiceAdapter newShippingMethodsWebServiceAdapter(
      PharmacyApi pharmacyApi)
  {
    return new ShippingMethodsWebServiceAdapter(pharmacyApi);
  }
}
