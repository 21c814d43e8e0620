package com.taltelin.mobile.itemcache.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of ItemCacheIntentService from their providers.
 */
public final class ItemCacheIntentService_MembersInjector implements MembersInjector<ItemCacheIntentService> {
  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  public ItemCacheIntentService_MembersInjector(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    this.configurationProvider = configurationProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
  }

  public static MembersInjector<ItemCacheIntentService> create(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    return new ItemCacheIntentService_MembersInjector(configurationProvider, taltelinContextProvider, enrichedProductFetcherProvider);
  }

  /**
   * Each provider is read once per injection, so a fresh service gets whatever each provider
   * returns at that moment.
   */
  @Override
  public void injectMembers(ItemCacheIntentService instance) {
    // Fields are set in this order: configuration, context, then fetcher; none depends on another.
    injectConfiguration(instance, configurationProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
  }

  /**
   * These static setters let the same field assignment be used without a full injector instance.
   */
  public static void injectConfiguration(ItemCacheIntentService instance,
      ConfigurationComponent configuration) {
    instance.configuration = configuration;
  }

  public static void injectTaltelinContext(ItemCacheIntentService instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  public static void injectEnrichedProductFetcher(ItemCacheIntentService instance,
      EnrichedProductFetcher enrichedProductFetcher) {
    instance.enrichedProductFetcher = enrichedProductFetcher;
  }
}
