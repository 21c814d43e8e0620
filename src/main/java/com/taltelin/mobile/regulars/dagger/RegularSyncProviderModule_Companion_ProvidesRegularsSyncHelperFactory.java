package com.taltelin.mobile.regulars.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that builds a RegularsSyncHelper through the module's companion object instance,
 * so the companion must be passed in.
 */
public final class RegularSyncProviderModule_Companion_ProvidesRegularsSyncHelperFactory implements Factory<RegularsSyncHelper> {
  private final RegularSyncProviderModule.Companion module;

  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  public RegularSyncProviderModule_Companion_ProvidesRegularsSyncHelperFactory(
      RegularSyncProviderModule.Companion module,
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    this.module = module;
    this.repurchaseRegularsRepoProvider = repurchaseRegularsRepoProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public RegularsSyncHelper get() {
    // Delegates to the static path so that the graph can also call provideInstance without an
    // instance of the factory.
    return provideInstance(module, repurchaseRegularsRepoProvider, shoppinglistWebServiceAdapterProvider, shoppingListRepositoryProvider, executorProvider, taltelinContextProvider, productFetcherProvider);
  }

  public static RegularsSyncHelper provideInstance(RegularSyncProviderModule.Companion module,
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    // Every dependency is fetched from its provider on each call, so unscoped bindings give new
    // objects to each helper.
    return proxyProvidesRegularsSyncHelper(module, repurchaseRegularsRepoProvider.get(), shoppinglistWebServiceAdapterProvider.get(), shoppingListRepositoryProvider.get(), executorProvider.get(), taltelinContextProvider.get(), productFetcherProvider.get());
  }

  /**
   * Providers are stored, not resolved, so nothing is built until get is called.
   */
  public static RegularSyncProviderModule_Companion_ProvidesRegularsSyncHelperFactory create(
      RegularSyncProviderModule.Companion module,
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    return new RegularSyncProviderModule_Companion_ProvidesRegularsSyncHelperFactory(module, repurchaseRegularsRepoProvider, shoppinglistWebServiceAdapterProvider, shoppingListRepositoryProvider, executorProvider, taltelinContextProvider, productFetcherProvider);
  }

  public static RegularsSyncHelper proxyProvidesRegularsSyncHelper(
      RegularSyncProviderModule.Companion instance,
      RepurchaseRegularsRepository repurchaseRegularsRepo,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter,
      ShoppingListRepository shoppingListRepository, Executor executor,
      TaltelinContext taltelinContext, EnrichedProductFetcher productFetcher) {
    // The provides method is non-nullable, so a null result fails here with this message instead
    // of spreading through the graph.
    return Preconditions.checkNotNull(instance.providesRegularsSyncHelper(repurchaseRegularsRepo, shoppinglistWebServiceAdapter, shoppingListRepository, executor, taltelinContext, productFetcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
