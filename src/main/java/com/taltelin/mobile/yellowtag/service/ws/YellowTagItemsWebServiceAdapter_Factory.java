package com.taltelin.mobile.yellowtag.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for YellowTagItemsWebServiceAdapter; each get builds a new adapter.
 */
@SuppressWarnings({
        "rawtypes"
})
public final class YellowTagItemsWebServiceAdapter_Factory implements Factory<YellowTagItemsWebServiceAdapter> {
  private final Provider<YellowTagApi> yellowTagApiProvider;

  public YellowTagItemsWebServiceAdapter_Factory(Provider<YellowTagApi> yellowTagApiProvider) {
    this.yellowTagApiProvider = yellowTagApiProvider;
  }

  @Override
  public YellowTagItemsWebServiceAdapter get() {
    // The provider is asked for its API instance on every call, so scoping is up to the provider.
    return provideInstance(yellowTagApiProvider);
  }

  public static YellowTagItemsWebServiceAdapter provideInstance(
      Provider<YellowTagApi> yellowTagApiProvider) {
    return new YellowTagItemsWebServiceAdapter(yellowTagApiProvider.get());
  }

  public static YellowTagItemsWebServiceAdapter_Factory create(
      Provider<YellowTagApi> yellowTagApiProvider) {
    return new YellowTagItemsWebServiceAdapter_Factory(yellowTagApiProvider);
  }

  // Builds the adapter directly from an API instance, with no provider involved.
  public static YellowTagItemsWebServiceAdapter newYellowTagItemsWebServiceAdapter(
      YellowTagApi yellowTagApi) {
    return new YellowTagItemsWebServiceAdapter(yellowTagApi);
  }
}
