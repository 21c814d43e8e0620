package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() builds a new adapter from the provided API.
 */
public final class RefillsFromListWebServiceAdapter_Factory
    implements Factory<RefillsFromListWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  public RefillsFromListWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider)
  {
    this.apiProvider = apiProvider;
  }

  @Override
  public RefillsFromListWebServiceAdapter get()
  {
    return provideInstance(apiProvider);
  }

  public static RefillsFromListWebServiceAdapter provideInstance(Provider<PharmacyApi> apiProvider)
  {
    // API looked up from the provider at each construction.
    return new RefillsFromListWebServiceAdapter(apiProvider.get());
  }

  public static RefillsFromListWebServiceAdapter_Factory create(Provider<PharmacyApi> apiProvider)
  {
    return new RefillsFromListWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Manual construction path for an existing API instance.
   */
  public static RefillsFromListWebServiceAdapter newRefillsFromListWebServiceAdapter(
      PharmacyApi api)
  {
    return new RefillsFromListWebServiceAdapter(api);
  }
}
