package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() call builds a new adapter, pulling the store locator service from its
 * provider at that moment, so no instance is cached here.
 */
public final class PickUpStoreWebServiceAdapter_Factory implements Factory<PickUpStoreWebServiceAdapter>
{
  private final Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider;

  public PickUpStoreWebServiceAdapter_Factory(
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider)
  {
    this.pharmacyStoreLocatorServiceProvider = pharmacyStoreLocatorServiceProvider;
  }

  @Override
  public PickUpStoreWebServiceAdapter get()
  {
    // Delegates to the static path so injected and manual construction share one code path.
    return provideInstance(pharmacyStoreLocatorServiceProvider);
  }

  public static PickUpStoreWebServiceAdapter provideInstance(
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider)
  {
    return new PickUpStoreWebServiceAdapter(pharmacyStoreLocatorServiceProvider.get());
  }

  public static PickUpStoreWebServiceAdapter_Factory create(
      Provider<PharmacyStoreLocatorService> pharmacyStoreLocatorServiceProvider)
  {
    return new PickUpStoreWebServiceAdapter_Factory(pharmacyStoreLocatorServiceProvider);
  }

  /**
   * Direct construction for callers that already hold the service, skipping the provider.
   */
  public static PickUpStoreWebServiceAdapter newPickUpStoreWebServiceAdapter(
      PharmacyStoreLocatorService pharmacyStoreLocatorService)
  {
    return new PickUpStoreWebServiceAdapter(pharmacyStoreLocatorService);
  }
}
