package com.taltelin.mobile.pharmacy.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing a new adapter per get(), using the provided API.
 */
public final class TransferPrescriptionWebServiceAdapter_Factory
    implements Factory<TransferPrescriptionWebServiceAdapter>
{
  private final Provider<PharmacyApi> apiProvider;

  public TransferPrescriptionWebServiceAdapter_Factory(Provider<PharmacyApi> apiProvider)
  {
    this.apiProvider = apiProvider;
  }

  @Override
  public TransferPrescriptionWebServiceAdapter get()
  {
    return provideInstance(apiProvider);
  }

  public static TransferPrescriptionWebServiceAdapter provideInstance(
      Provider<PharmacyApi> apiProvider)
  {
    // API fetched from the provider for each new adapter.
    return new TransferPrescriptionWebServiceAdapter(apiProvider.get());
  }

  public static TransferPrescriptionWebServiceAdapter_Factory create(
      Provider<PharmacyApi> apiProvider)
  {
    return new TransferPrescriptionWebServiceAdapter_Factory(apiProvider);
  }

  /**
   * Manual construction for an already available API instance.
   */
  public static TransferPrescriptionWebServiceAdapter newTransferPrescriptionWebServiceAdapter(
      PharmacyApi api)
  {
    return new TransferPrescriptionWebServiceAdapter(api);
  }
}
