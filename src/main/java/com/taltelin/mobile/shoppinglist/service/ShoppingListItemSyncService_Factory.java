package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the sync service through its three-argument constructor and then injects the remaining
 * fields.
 */
public final class ShoppingListItemSyncService_Factory implements Factory<ShoppingListItemSyncService> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<WeeklyAdRepository> weeklyAdRepositoryProvider;

  private final Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  public ShoppingListItemSyncService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<WeeklyAdRepository> weeklyAdRepositoryProvider,
      Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.weeklyAdRepositoryProvider = weeklyAdRepositoryProvider;
    this.weeklyAdsFetcherProvider = weeklyAdsFetcherProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
  }

  @Override
  public ShoppingListItemSyncService get() {
    // Every call builds a new instance, fetching from each provider again.
    return provideInstance(taltelinContextProvider, shoppingListRepositoryProvider, shoppinglistWebServiceAdapterProvider, weeklyAdRepositoryProvider, weeklyAdsFetcherProvider, enrichedProductFetcherProvider);
  }

  public static ShoppingListItemSyncService provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<WeeklyAdRepository> weeklyAdRepositoryProvider,
      Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    // The constructor takes only the context, the repository and the web adapter; the weekly ad
    // and product fetchers are set afterwards, so the constructor must not use them.
    ShoppingListItemSyncService instance = new ShoppingListItemSyncService(taltelinContextProvider.get(), shoppingListRepositoryProvider.get(), shoppinglistWebServiceAdapterProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectWeeklyAdRepository(instance, weeklyAdRepositoryProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectWeeklyAdsFetcher(instance, weeklyAdsFetcherProvider.get());
    ShoppingListItemSyncService_MembersInjector.injectEnrichedProductFetcher(instance, enrichedProductFetcherProvider.get());
    return instance;
  }

  public static ShoppingListItemSyncService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<WeeklyAdRepository> weeklyAdRepositoryProvider,
      Provider<WeeklyAdsFetcher> weeklyAdsFetcherProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    return new ShoppingListItemSyncService_Factory(taltelinContextProvider, shoppingListRepositoryProvider, shoppinglistWebServiceAdapterProvider, weeklyAdRepositoryProvider, weeklyAdsFetcherProvider, enrichedProductFetcherProvider);
  }

  /**
   * This builds only through the constructor, so the three member-injected fields stay unset
   * unless the caller injects them.
   */
  public static ShoppingListItemSyncService newShoppingListItemSyncService(TaltelinContext taltelinContext,
      ShoppingListRepository shoppingListRepository,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter) {
    return new ShoppingListItemSyncService(taltelinContext, shoppingListRepository, shoppinglistWebServiceAdapter);
  }
}
