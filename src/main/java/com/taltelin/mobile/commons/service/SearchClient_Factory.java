package com.taltelin.mobile.commons.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SearchClient with five dependencies. Nothing is cached, so each get() yields
 * a new client unless the component scopes this factory.
 */
@SuppressWarnings("all")
public final class SearchClient_Factory implements Factory<SearchClient> {
  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductSearchEventHelper> productSearchEventHelperProvider;

  public SearchClient_Factory(
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productSearchEventHelperProvider = productSearchEventHelperProvider;
  }

  @Override
  public SearchClient get() {
    // Delegates to the static method so get() and generated component code share one construction
    // path.
    return provideInstance(productCatalogApiProvider, configurationComponentProvider, productFetcherProvider, taltelinContextProvider, productSearchEventHelperProvider);
  }

  public static SearchClient provideInstance(Provider<ProductCatalogApi> productCatalogApiProvider, Provider<ConfigurationComponent> configurationComponentProvider, Provider<EnrichedProductFetcher> productFetcherProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    // The five arguments must stay in the constructor's order: catalog API, configuration, product
    // fetcher, context, event helper. Reordering providers of differing types would fail to
    // compile, but it is easy to misalign when adding one.
    return new SearchClient(productCatalogApiProvider.get(), configurationComponentProvider.get(), productFetcherProvider.get(), taltelinContextProvider.get(), productSearchEventHelperProvider.get());
  }

  /**
   * Static creation entry that components call with providers; it keeps references without
   * resolving them.
   */
  public static SearchClient_Factory create(Provider<ProductCatalogApi> productCatalogApiProvider, Provider<ConfigurationComponent> configurationComponentProvider, Provider<EnrichedProductFetcher> productFetcherProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    return new SearchClient_Factory(productCatalogApiProvider, configurationComponentProvider, productFetcherProvider, taltelinContextProvider, productSearchEventHelperProvider);
  }

  public static SearchClient newSearchClient(ProductCatalogApi productCatalogApi, ConfigurationComponent configurationComponent, EnrichedProductFetcher productFetcher, TaltelinContext taltelinContext, ProductSearchEventHelper productSearchEventHelper) {
    // Direct construction from resolved dependencies for callers outside the provider graph.
    return new SearchClient(productCatalogApi, configurationComponent, productFetcher, taltelinContext, productSearchEventHelper);
  }
}
