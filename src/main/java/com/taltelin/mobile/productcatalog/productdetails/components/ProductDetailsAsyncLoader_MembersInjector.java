package com.taltelin.mobile.productcatalog.productdetails.components;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields of the loader; it does not create the loader.
 */
public final class ProductDetailsAsyncLoader_MembersInjector
    implements MembersInjector<ProductDetailsAsyncLoader> {
  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ProductDetailsAsyncLoader_MembersInjector(
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<ProductDetailsAsyncLoader> create(
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ProductDetailsAsyncLoader_MembersInjector(
        enrichedProductFetcherProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(ProductDetailsAsyncLoader instance) {
    // Each provider is queried once per injection, so each loader gets whatever instance its
    // provider returns at that moment.
    injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  public static void injectEnrichedProductFetcher(
      ProductDetailsAsyncLoader instance, EnrichedProductFetcher enrichedProductFetcher) {
    // Writes the package-private field directly, which is why the loader's injected fields cannot
    // be private.
    instance.enrichedProductFetcher = enrichedProductFetcher;
  }

  public static void injectConfigurationComponent(
      ProductDetailsAsyncLoader instance, ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
