package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() constructs a new adapter, resolving both the API and the context from
 * their providers.
 */
public final class RefillsWebServiceAdapter_Factory implements Factory<RefillsWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RefillsWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider,
      Provider<TaltelinContext> taltelinContextProvider)
  {
    this.apiProvider = apiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RefillsWebServiceAdapter get()
  {
    return provideInstance(apiProvider, taltelinContextProvider);
  }

  public static RefillsWebServiceAdapter provideInstance(Provider<PharmacyApi> apiProvider,
      Provider<TaltelinContext> taltelinContextProvider)
  {
    // Arguments must match the constructor's order: API first, then context.
    return new RefillsWebServiceAdapter(apiProvider.get(), taltelinContextProvider.get());
  }

  public static RefillsWebServiceAdapter_Factory create(Provider<PharmacyApi> apiProvider,
      Provider<TaltelinContext> taltelinContextProvider)
  {
    return new RefillsWebServiceAdapter_Factory(apiProvider, taltelinContextProvider);
  }

  /**
   * Manual construction when both dependencies are already in hand, skipping the providers.
   */
  public static RefillsWebServiceAdapter newRefillsWebServiceAdapter(PharmacyApi api,
      TaltelinContext taltelinContext)
  {
    return new RefillsWebServiceAdapter(api, taltelinContext);
  }
}
