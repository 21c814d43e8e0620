package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the four injected fields of ListManagementActionService.
 */
public final class ListManagementActionService_MembersInjector
    implements MembersInjector<ListManagementActionService> {
  private final Provider<ShoppingListRepository> repositoryProvider;

  private final Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ListManagementActionService_MembersInjector(
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.shoppingListSyncServiceProvider = shoppingListSyncServiceProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  public static MembersInjector<ListManagementActionService> create(
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ShoppingListSyncMergeService> shoppingListSyncServiceProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ListManagementActionService_MembersInjector(
        repositoryProvider,
        shoppingListSyncServiceProvider,
        shoppinglistWebServiceAdapterProvider,
        taltelinContextProvider);
  }

  @Override
  public void injectMembers(ListManagementActionService instance) {
    // Fields are set in this order; none of the setters reads another field, so the order carries
    // no dependency.
    injectRepository(instance, repositoryProvider.get());
    injectShoppingListSyncService(instance, shoppingListSyncServiceProvider.get());
    injectShoppinglistWebServiceAdapter(instance, shoppinglistWebServiceAdapterProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
  }

  /**
   * Each static setter writes a package-private field directly and can be called alone, for
   * example from tests.
   */
  public static void injectRepository(
      ListManagementActionService instance,
      ShoppingListRepository repository) {
    instance.repository = repository;
  }

  public static void injectShoppingListSyncService(
      ListManagementActionService instance,
      ShoppingListSyncMergeService shoppingListSyncService) {
    instance.shoppingListSyncService = shoppingListSyncService;
  }

  public static void injectShoppinglistWebServiceAdapter(
      ListManagementActionService instance,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter) {
    instance.shoppinglistWebServiceAdapter = shoppinglistWebServiceAdapter;
  }

  public static void injectTaltelinContext(
      ListManagementActionService instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }
}
