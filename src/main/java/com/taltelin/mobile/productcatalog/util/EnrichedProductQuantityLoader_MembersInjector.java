package com.taltelin.mobile.productcatalog.util;

import com.taltelin.mobile.commons.EnrichedProductFetcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fetcher field on an already built loader, taking a fresh value from the provider on
 * each injection.
 */
public final class EnrichedProductQuantityLoader_MembersInjector implements MembersInjector<EnrichedProductQuantityLoader> {
  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  public EnrichedProductQuantityLoader_MembersInjector(
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
  }

  public static MembersInjector<EnrichedProductQuantityLoader> create(
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    return new EnrichedProductQuantityLoader_MembersInjector(enrichedProductFetcherProvider);
  }

  @Override
  public void injectMembers(EnrichedProductQuantityLoader instance) {
    injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
  }

  public static void injectEnrichedProductFetcher(EnrichedProductQuantityLoader instance,
      EnrichedProductFetcher enrichedProductFetcher) {
    // Writes the field directly, so it must stay non-private in the loader.
    instance.enrichedProductFetcher = enrichedProductFetcher;
  }
}
