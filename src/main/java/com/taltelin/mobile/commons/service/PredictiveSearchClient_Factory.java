package com.taltelin.mobile.commons.service;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new PredictiveSearchClient on every get() and never caches it; any
 * scoping is applied by the component that wraps it.
 */
@SuppressWarnings("all")
public final class PredictiveSearchClient_Factory implements Factory<PredictiveSearchClient> {
  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<ProductSearchEventHelper> productSearchEventHelperProvider;

  public PredictiveSearchClient_Factory(
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.productSearchEventHelperProvider = productSearchEventHelperProvider;
  }

  @Override
  public PredictiveSearchClient get() {
    // Providers are resolved on each call, so every instance gets whatever its providers hand out
    // at that moment.
    return provideInstance(productCatalogApiProvider, productSearchEventHelperProvider);
  }

  public static PredictiveSearchClient provideInstance(Provider<ProductCatalogApi> productCatalogApiProvider, Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    // Constructor argument order must match PredictiveSearchClient's constructor: catalog API
    // first, then the event helper.
    return new PredictiveSearchClient(productCatalogApiProvider.get(), productSearchEventHelperProvider.get());
  }

  public static PredictiveSearchClient_Factory create(Provider<ProductCatalogApi> productCatalogApiProvider, Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    return new PredictiveSearchClient_Factory(productCatalogApiProvider, productSearchEventHelperProvider);
  }

  /**
   * Direct construction for callers that already hold the dependencies, bypassing the providers.
   */
  public static PredictiveSearchClient newPredictiveSearchClient(ProductCatalogApi productCatalogApi, ProductSearchEventHelper productSearchEventHelper) {
    return new PredictiveSearchClient(productCatalogApi, productSearchEventHelper);
  }
}
