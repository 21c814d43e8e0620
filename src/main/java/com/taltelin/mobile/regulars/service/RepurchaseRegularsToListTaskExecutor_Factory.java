package com.taltelin.mobile.regulars.service;

import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new executor each time get is called, pulling every dependency
 * from its provider at that moment.
 */
public final class RepurchaseRegularsToListTaskExecutor_Factory implements Factory<RepurchaseRegularsToListTaskExecutor> {
  private final Provider<RepurchaseRegularsRepository> regularsRepositoryProvider;

  private final Provider<ShoppingListRepository> shoppingListRepoProvider;

  private final Provider<ProductFetcher> productFetcherProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider;

  public RepurchaseRegularsToListTaskExecutor_Factory(
      Provider<RepurchaseRegularsRepository> regularsRepositoryProvider,
      Provider<ShoppingListRepository> shoppingListRepoProvider,
      Provider<ProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
    this.regularsRepositoryProvider = regularsRepositoryProvider;
    this.shoppingListRepoProvider = shoppingListRepoProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.addItemsToListAnalyticsProvider = addItemsToListAnalyticsProvider;
  }

  @Override
  public RepurchaseRegularsToListTaskExecutor get() {
    // Defers to provideInstance so callers holding providers and callers holding this factory
    // build the object the same way.
    return provideInstance(regularsRepositoryProvider, shoppingListRepoProvider, productFetcherProvider, taltelinContextProvider, executorProvider, addItemsToListAnalyticsProvider);
  }

  public static RepurchaseRegularsToListTaskExecutor provideInstance(
      Provider<RepurchaseRegularsRepository> regularsRepositoryProvider,
      Provider<ShoppingListRepository> shoppingListRepoProvider,
      Provider<ProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
    // The argument order must match the executor's constructor: repository, list repository,
    // fetcher, context, executor and analytics. Swapping two parameters of the same type would not
    // be caught by the compiler.
    return new RepurchaseRegularsToListTaskExecutor(regularsRepositoryProvider.get(), shoppingListRepoProvider.get(), productFetcherProvider.get(), taltelinContextProvider.get(), executorProvider.get(), addItemsToListAnalyticsProvider.get());
  }

  public static RepurchaseRegularsToListTaskExecutor_Factory create(
      Provider<RepurchaseRegularsRepository> regularsRepositoryProvider,
      Provider<ShoppingListRepository> shoppingListRepoProvider,
      Provider<ProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
    // Only stores the providers. No dependency is resolved until get is called.
    return new RepurchaseRegularsToListTaskExecutor_Factory(regularsRepositoryProvider, shoppingListRepoProvider, productFetcherProvider, taltelinContextProvider, executorProvider, addItemsToListAnalyticsProvider);
  }

  /**
   * Builds the executor straight from ready-made dependencies, bypassing the providers.
   */
  public static RepurchaseRegularsToListTaskExecutor newRepurchaseRegularsToListTaskExecutor(
      RepurchaseRegularsRepository regularsRepository,
      ShoppingListRepository shoppingListRepo,
      ProductFetcher productFetcher,
      TaltelinContext taltelinContext,
      Executor executor,
      AddItemsToListAnalytics addItemsToListAnalytics) {
    return new RepurchaseRegularsToListTaskExecutor(regularsRepository, shoppingListRepo, productFetcher, taltelinContext, executor, addItemsToListAnalytics);
  }
}
