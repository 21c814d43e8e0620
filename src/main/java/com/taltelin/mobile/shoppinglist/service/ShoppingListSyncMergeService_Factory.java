package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ShoppingListSyncMergeService by constructor injection. The order of the five arguments
 * must match the service constructor.
 */
public final class ShoppingListSyncMergeService_Factory implements Factory<ShoppingListSyncMergeService> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<RegularsSyncHelper> regularsSyncHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ShoppingListSyncMergeService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<RegularsSyncHelper> regularsSyncHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.regularsSyncHelperProvider = regularsSyncHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  /**
   * Each call resolves all five providers and builds a new service. Sharing one instance depends
   * on the binding's scope, not on this factory.
   */
  @Override
  public ShoppingListSyncMergeService get() {
    return provideInstance(taltelinContextProvider, shoppingListRepositoryProvider, shoppinglistWebServiceAdapterProvider, regularsSyncHelperProvider, configurationComponentProvider);
  }

  /**
   * Only get() from the providers here. Moving a get() into the constructor would make the
   * dependencies resolve eagerly, at factory creation.
   */
  public static ShoppingListSyncMergeService provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<RegularsSyncHelper> regularsSyncHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListSyncMergeService(taltelinContextProvider.get(), shoppingListRepositoryProvider.get(), shoppinglistWebServiceAdapterProvider.get(), regularsSyncHelperProvider.get(), configurationComponentProvider.get());
  }

  public static ShoppingListSyncMergeService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<RegularsSyncHelper> regularsSyncHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListSyncMergeService_Factory(taltelinContextProvider, shoppingListRepositoryProvider, shoppinglistWebServiceAdapterProvider, regularsSyncHelperProvider, configurationComponentProvider);
  }

  /**
   * Builds the service from values already resolved, with no provider lookup. The argument order
   * is the same as in provideInstance.
   */
  public static ShoppingListSyncMergeService newShoppingListSyncMergeService(
      TaltelinContext taltelinContext, ShoppingListRepository shoppingListRepository,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter,
      RegularsSyncHelper regularsSyncHelper, ConfigurationComponent configurationComponent) {
    return new ShoppingListSyncMergeService(taltelinContext, shoppingListRepository, shoppinglistWebServiceAdapter, regularsSyncHelper, configurationComponent);
  }
}
