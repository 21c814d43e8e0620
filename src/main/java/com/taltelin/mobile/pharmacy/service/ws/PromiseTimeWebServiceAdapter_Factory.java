package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() yields a new adapter with the API taken from its provider.
 */
public final class PromiseTimeWebServiceAdapter_Factory
    implements Factory<PromiseTimeWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  public PromiseTimeWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider)
  {
    this.apiProvider = apiProvider;
  }

  @Override
  public PromiseTimeWebServiceAdapter get()
  {
    return provideInstance(apiProvider);
  }

  public static PromiseTimeWebServiceAdapter provideInstance(Provider<PharmacyApi> apiProvider)
  {
    // The API is resolved per call, so its lifetime depends on the provider's binding.
    return new PromiseTimeWebServiceAdapter(apiProvider.get());
  }

  public static PromiseTimeWebServiceAdapter_Factory create(Provider<PharmacyApi> apiProvider)
  {
    return new PromiseTimeWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Builds an adapter when the API is already available, bypassing Dagger.
   */
  public static PromiseTimeWebServiceAdapter newPromiseTimeWebServiceAdapter(PharmacyApi api)
  {
    return new PromiseTimeWebServiceAdapter(api);
  }
}
