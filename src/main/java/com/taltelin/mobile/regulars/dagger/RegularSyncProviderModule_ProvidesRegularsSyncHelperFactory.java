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
 * Dagger factory that builds a RegularsSyncHelper through the module's static provides method, so
 * no module instance is held.
 */
public final class RegularSyncProviderModule_ProvidesRegularsSyncHelperFactory implements Factory<RegularsSyncHelper> {
  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  public RegularSyncProviderModule_ProvidesRegularsSyncHelperFactory(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    this.repurchaseRegularsRepoProvider = repurchaseRegularsRepoProvider;
    this.shoppinglistWebServiceAdapterProvider = shoppinglistWebServiceAdapterProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public RegularsSyncHelper get() {
    // Shares the static path used by callers that hold providers but no instance of this factory.
    return provideInstance(repurchaseRegularsRepoProvider, shoppinglistWebServiceAdapterProvider, shoppingListRepositoryProvider, executorProvider, taltelinContextProvider, productFetcherProvider);
  }

  public static RegularsSyncHelper provideInstance(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    // Resolves all six providers on each call before passing them to the module, in parameter
    // order.
    return proxyProvidesRegularsSyncHelper(repurchaseRegularsRepoProvider.get(), shoppinglistWebServiceAdapterProvider.get(), shoppingListRepositoryProvider.get(), executorProvider.get(), taltelinContextProvider.get(), productFetcherProvider.get());
  }

  public static RegularSyncProviderModule_ProvidesRegularsSyncHelperFactory create(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppinglistWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    // Only stores the providers; no dependency is resolved here.
    return new RegularSyncProviderModule_ProvidesRegularsSyncHelperFactory(repurchaseRegularsRepoProvider, shoppinglistWebServiceAdapterProvider, shoppingListRepositoryProvider, executorProvider, taltelinContextProvider, productFetcherProvider);
  }

  public static RegularsSyncHelper proxyProvidesRegularsSyncHelper(
      RepurchaseRegularsRepository repurchaseRegularsRepo,
      ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter,
      ShoppingListRepository shoppingListRepository, Executor executor,
      TaltelinContext taltelinContext, EnrichedProductFetcher productFetcher) {
    // A null result from the provides method fails at once with this message.
    return Preconditions.checkNotNull(RegularSyncProviderModule.providesRegularsSyncHelper(repurchaseRegularsRepo, shoppinglistWebServiceAdapter, shoppingListRepository, executor, taltelinContext, productFetcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
