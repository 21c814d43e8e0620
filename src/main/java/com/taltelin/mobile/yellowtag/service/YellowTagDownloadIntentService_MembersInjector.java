package com.taltelin.mobile.yellowtag.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YellowTagDownloadIntentService_MembersInjector implements MembersInjector<YellowTagDownloadIntentService> {
  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  public YellowTagDownloadIntentService_MembersInjector(Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
  }

  public static MembersInjector<YellowTagDownloadIntentService> create(Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    return new YellowTagDownloadIntentService_MembersInjector(enrichedProductFetcherProvider);
  }

  @Override
  public void injectMembers(YellowTagDownloadIntentService instance) {
    // A fresh fetcher is taken from the provider each time a service instance is injected.
    injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
  }

  /**
   * This writes the package-private field directly, so the field must not become private.
   */
  public static void injectEnrichedProductFetcher(YellowTagDownloadIntentService instance,
      EnrichedProductFetcher enrichedProductFetcher) {
    instance.enrichedProductFetcher = enrichedProductFetcher;
  }
}
