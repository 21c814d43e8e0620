package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; every get() returns a new adapter built from the currently provided API.
 */
public final class TransactionHistoryWebServiceAdapter_Factory
    implements Factory<TransactionHistoryWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  public TransactionHistoryWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider)
  {
    this.apiProvider = apiProvider;
  }

  @Override
  public TransactionHistoryWebServiceAdapter get()
  {
    return provideInstance(apiProvider);
  }

  public static TransactionHistoryWebServiceAdapter provideInstance(
      Provider<PharmacyApi> apiProvider)
  {
    // API resolved per call, so scoping rests with its binding.
    return new TransactionHistoryWebServiceAdapter(apiProvider.get());
  }

  public static TransactionHistoryWebServiceAdapter_Factory create(
      Provider<PharmacyApi> apiProvider)
  {
    return new TransactionHistoryWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Builds the adapter directly from an existing API instance.
   */
  public static TransactionHistoryWebServiceAdapter newTransactionHistoryWebServiceAdapter(
      PharmacyApi api)
  {
    return new TransactionHistoryWebServiceAdapter(api);
  }
}
