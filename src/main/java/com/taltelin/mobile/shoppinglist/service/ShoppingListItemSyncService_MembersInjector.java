package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the three injected fields of ShoppingListItemSyncService from providers. The fields are
 * set directly, so they must stay non-private and in this package.
 */
public final class ShoppingListItemSyncService_MembersInjector implements MembersInjector<ShoppingListItemSyncService> {
  private final Provider<WeeklyAdRepository> weeklyAdRepositoryProvider;

  private final Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  public ShoppingListItemSyncService_MembersInjector(
      Provider<WeeklyAdRepository> weeklyAdRepositoryProvider,
      Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    this.weeklyAdRepositoryProvider = weeklyAdRepositoryProvider;
    this.weeklyAdsFetcherProvider = weeklyAdsFetcherProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
  }

  public static MembersInjector<ShoppingListItemSyncService> create(
      Provider<WeeklyAdRepository> weeklyAdRepositoryProvider,
      Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    return new ShoppingListItemSyncService_MembersInjector(weeklyAdRepositoryProvider, weeklyAdsFetcherProvider, enrichedProductFetcherProvider);
  }

  @Override
  public void injectMembers(ShoppingListItemSyncService instance) {
    // Each provider is asked once per call, so a non-scoped binding gives every injected service
    // its own fresh instances.
    injectWeeklyAdRepository(instance, weeklyAdRepositoryProvider.get());
    injectWeeklyAdsFetcher(instance, weeklyAdsFetcherProvider.get());
    injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
  }

  /**
   * Static so a component can assign this one field without building the whole injector.
   */
  public static void injectWeeklyAdRepository(ShoppingListItemSyncService instance,
      WeeklyAdRepository weeklyAdRepository) {
    instance.weeklyAdRepository = weeklyAdRepository;
  }

  public static void injectWeeklyAdsFetcher(ShoppingListItemSyncService instance,
      WeeklyAdsFetcher weeklyAdsFetcher) {
    instance.weeklyAdsFetcher = weeklyAdsFetcher;
  }

  public static void injectEnrichedProductFetcher(ShoppingListItemSyncService instance,
      EnrichedProductFetcher enrichedProductFetcher) {
    instance.enrichedProductFetcher = enrichedProductFetcher;
  }
}
