package com.taltelin.mobile.regulars.utils;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds a RegularsSyncHelper from six providers. Every get() asks each provider again, so nothing
 * is cached here; any sharing of instances depends on the scope of the bindings behind the
 * providers.
 */
public final class RegularsSyncHelper_Factory implements Factory<RegularsSyncHelper> {
  private final Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider;

  private final Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  /**
   * The providers are stored without being called, so nothing is created until get() runs. The
   * parameter order must match provideInstance and the RegularsSyncHelper constructor.
   */
  public RegularsSyncHelper_Factory(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    this.repurchaseRegularsRepoProvider = repurchaseRegularsRepoProvider;
    this.shoppingListWebServiceAdapterProvider = shoppingListWebServiceAdapterProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public RegularsSyncHelper get() {
    return provideInstance(
        repurchaseRegularsRepoProvider,
        shoppingListWebServiceAdapterProvider,
        shoppingListRepositoryProvider,
        executorProvider,
        taltelinContextProvider,
        productFetcherProvider
    );
  }

  /**
   * Calls each provider once, in the order the constructor takes its arguments. Reordering the
   * arguments would hand a value to the wrong parameter wherever two parameters share a type.
   */
  public static RegularsSyncHelper provideInstance(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    return new RegularsSyncHelper(
        repurchaseRegularsRepoProvider.get(),
        shoppingListWebServiceAdapterProvider.get(),
        shoppingListRepositoryProvider.get(),
        executorProvider.get(),
        taltelinContextProvider.get(),
        productFetcherProvider.get()
    );
  }

  /**
   * Only wraps the providers; nothing is resolved at this point.
   */
  public static RegularsSyncHelper_Factory create(
      Provider<RepurchaseRegularsRepository> repurchaseRegularsRepoProvider,
      Provider<ShoppinglistWebServiceAdapter> shoppingListWebServiceAdapterProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    return new RegularsSyncHelper_Factory(
        repurchaseRegularsRepoProvider,
        shoppingListWebServiceAdapterProvider,
        shoppingListRepositoryProvider,
        executorProvider,
        taltelinContextProvider,
        productFetcherProvider
    );
  }

  /**
   * Builds the helper straight from ready instances, with no providers involved, so the caller
   * owns whatever is passed in.
   */
  public static RegularsSyncHelper newRegularsSyncHelper(
      RepurchaseRegularsRepository repurchaseRegularsRepo,
      ShoppinglistWebServiceAdapter shoppingListWebServiceAdapter,
      ShoppingListRepository shoppingListRepository, Executor executor,
      TaltelinContext taltelinContext, EnrichedProductFetcher productFetcher) {
    return new RegularsSyncHelper(
        repurchaseRegularsRepo,
        shoppingListWebServiceAdapter,
        shoppingListRepository,
        executor,
        taltelinContext,
        productFetcher
    );
  }
}
