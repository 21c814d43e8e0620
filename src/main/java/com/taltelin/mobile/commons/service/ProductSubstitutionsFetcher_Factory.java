package com.taltelin.mobile.commons.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProductSubstitutionsFetcher that builds a fresh instance on every get() and
 * holds only providers, never instances.
 */
@SuppressWarnings("all")
public final class ProductSubstitutionsFetcher_Factory implements Factory<ProductSubstitutionsFetcher> {
  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ProductSubstitutionsFetcher_Factory(
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.productFetcherProvider = productFetcherProvider;
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ProductSubstitutionsFetcher get() {
    return provideInstance(productFetcherProvider, productCatalogApiProvider, taltelinContextProvider);
  }

  public static ProductSubstitutionsFetcher provideInstance(Provider<EnrichedProductFetcher> productFetcherProvider, Provider<ProductCatalogApi> productCatalogApiProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // Each dependency is pulled from its provider at construction time. The order is fetcher,
    // catalog API, context, matching the constructor's parameters.
    return new ProductSubstitutionsFetcher(productFetcherProvider.get(), productCatalogApiProvider.get(), taltelinContextProvider.get());
  }

  public static ProductSubstitutionsFetcher_Factory create(Provider<EnrichedProductFetcher> productFetcherProvider, Provider<ProductCatalogApi> productCatalogApiProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // Static creation entry used by generated components to wire providers without calling the
    // constructor directly.
    return new ProductSubstitutionsFetcher_Factory(productFetcherProvider, productCatalogApiProvider, taltelinContextProvider);
  }

  public static ProductSubstitutionsFetcher newProductSubstitutionsFetcher(EnrichedProductFetcher productFetcher, ProductCatalogApi productCatalogApi, TaltelinContext taltelinContext) {
    // Builds the fetcher from already-resolved dependencies, skipping provider lookups entirely.
    return new ProductSubstitutionsFetcher(productFetcher, productCatalogApi, taltelinContext);
  }
}
