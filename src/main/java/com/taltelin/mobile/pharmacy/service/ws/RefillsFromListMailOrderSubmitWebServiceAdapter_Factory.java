package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory creating a new adapter on every get(), with the API pulled from its provider.
 */
public final class RefillsFromListMailOrderSubmitWebServiceAdapter_Factory
    implements Factory<RefillsFromListMailOrderSubmitWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  public RefillsFromListMailOrderSubmitWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider)
  {
    this.apiProvider = apiProvider;
  }

  @Override
  public RefillsFromListMailOrderSubmitWebServiceAdapter get()
  {
    return provideInstance(apiProvider);
  }

  public static RefillsFromListMailOrderSubmitWebServiceAdapter provideInstance(
      Provider<PharmacyApi> apiProvider)
  {
    // Provider queried at each construction; sharing of the API depends on its binding scope.
    return new RefillsFromListMailOrderSubmitWebServiceAdapter(apiProvider.get());
  }

  public static RefillsFromListMailOrderSubmitWebServiceAdapter_Factory create(
      Provider<PharmacyApi> apiProvider)
  {
    return new RefillsFromListMailOrderSubmitWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Direct construction for callers holding a PharmacyApi instance.
   */
  public static RefillsFromListMailOrderSubmitWebServiceAdapter newRefillsFromListMailOrderSubmitWebServiceAdapter(
      PharmacyApi api)
  {
    return new RefillsFromListMailOrderSubmitWebServiceAdapter(api);
  }
}
