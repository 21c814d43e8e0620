package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.configuration.ConfigurationClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Takes one provider per constructor argument, in the order the constructor declares them.
 */
public final class EasyFillWebServiceAdapter_Factory implements Factory<EasyFillWebServiceAdapter> {
  private final Provider<PharmacyApi> pharmacyApiProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  public EasyFillWebServiceAdapter_Factory(Provider<PharmacyApi> pharmacyApiProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.configurationClientProvider = configurationClientProvider;
  }

  @Override
  public EasyFillWebServiceAdapter get() {
    // Each get() calls both providers again and builds a fresh adapter.
    return provideInstance(pharmacyApiProvider, configurationClientProvider);
  }

  public static EasyFillWebServiceAdapter provideInstance(Provider<PharmacyApi> pharmacyApiProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    return new EasyFillWebServiceAdapter(pharmacyApiProvider.get(), configurationClientProvider.get());
  }

  public static EasyFillWebServiceAdapter_Factory create(Provider<PharmacyApi> pharmacyApiProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    return new EasyFillWebServiceAdapter_Factory(pharmacyApiProvider, configurationClientProvider);
  }

  /**
   * Builds without providers, for callers that already hold both dependencies.
   */
  public static EasyFillWebServiceAdapter newEasyFillWebServiceAdapter(PharmacyApi pharmacyApi,
      ConfigurationClient configurationClient) {
    return new EasyFillWebServiceAdapter(pharmacyApi, configurationClient);
  }
}
