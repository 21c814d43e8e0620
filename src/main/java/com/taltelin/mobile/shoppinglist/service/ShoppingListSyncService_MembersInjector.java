package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingListSyncService_MembersInjector implements MembersInjector<ShoppingListSyncService> {
  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppingListItemSyncService> shoppingListItemSyncServiceProvider;

  private final Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider;

  public ShoppingListSyncService_MembersInjector(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemSyncService> shoppingListItemSyncServiceProvider,
      Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider) {
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppingListItemSyncServiceProvider = shoppingListItemSyncServiceProvider;
    this.shoppingListSyncServiceProvider = shoppingListSyncServiceProvider;
    this.shoppingListWebServiceAdapterProvider = shoppingListWebServiceAdapterProvider;
  }

  public static MembersInjector<ShoppingListSyncService> create(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppingListItemSyncService> shoppingListItemSyncServiceProvider,
      Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider) {
    return new ShoppingListSyncService_MembersInjector(shoppingListRepositoryProvider, shoppingListItemSyncServiceProvider, shoppingListSyncServiceProvider, shoppingListWebServiceAdapterProvider);
  }

  /**
   * Each get() is called on every injection, so every service instance gets whatever its binding's
   * scope supplies, possibly new objects each time.
   */
  @Override
  public void injectMembers(ShoppingListSyncService instance) {
    injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
    injectShoppingListItemSyncService(instance, shoppingListItemSyncServiceProvider.get());
    // The field named shoppingListSyncService holds a ShoppingListSyncMergeService, not a
    // ShoppingListSyncService. The provider and setter names follow the field name.
    injectShoppingListSyncService(instance, shoppingListSyncServiceProvider.get());
    injectShoppingListWebServiceAdapter(instance, shoppingListWebServiceAdapterProvider.get());
  }

  /**
   * Writes to the package-private field directly. Making the field private or moving the class out
   * of this package breaks this setter.
   */
  public static void injectShoppingListRepository(ShoppingListSyncService instance,
      ShoppingListRepository shoppingListRepository) {
    instance.shoppingListRepository = shoppingListRepository;
  }

  public static void injectShoppingListItemSyncService(ShoppingListSyncService instance,
      ShoppingListItemSyncService shoppingListItemSyncService) {
    instance.shoppingListItemSyncService = shoppingListItemSyncService;
  }

  public static void injectShoppingListSyncService(ShoppingListSyncService instance,
      ShoppingListSyncMergeService shoppingListSyncService) {
    instance.shoppingListSyncService = shoppingListSyncService;
  }

  public static void injectShoppingListWebServiceAdapter(ShoppingListSyncService instance,
      ShoppinglistWebServiceAdapter shoppingListWebServiceAdapter) {
    instance.shoppingListWebServiceAdapter = shoppingListWebServiceAdapter;
  }
}
