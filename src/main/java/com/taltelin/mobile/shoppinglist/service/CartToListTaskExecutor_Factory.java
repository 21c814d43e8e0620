package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Use this class to generate a CartToListTaskExecutor
 *
 */
public final class CartToListTaskExecutor_Factory implements Factory<CartToListTaskExecutor> {
  /**
   * Each dependency is held as a provider and resolved only when an instance is built.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ShoppingListRepository> shoppingListRepoProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider;

  public CartToListTaskExecutor_Factory(
      Provider<Executor> executorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListRepository> shoppingListRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {

    this.executorProvider = executorProvider;

    this.cartHelperProvider = cartHelperProvider;

    this.shoppingListRepoProvider = shoppingListRepoProvider;

    this.taltelinContextProvider = taltelinContextProvider;

    this.addItemsToListAnalyticsProvider = addItemsToListAnalyticsProvider;
  }

  /**
   * Every call builds a new executor; nothing here caches it.
   */
  @Override
  public CartToListTaskExecutor get() {
    return provideInstance(
        executorProvider,
        cartHelperProvider,
        shoppingListRepoProvider,
        taltelinContextProvider,
        addItemsToListAnalyticsProvider);
  }

  /**
   * Resolves all five providers in constructor order and passes the results to the constructor.
   */
  public static CartToListTaskExecutor provideInstance(
      Provider<Executor> executorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListRepository> shoppingListRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
    return new CartToListTaskExecutor(
        executorProvider.get(),
        cartHelperProvider.get(),
        shoppingListRepoProvider.get(),
        taltelinContextProvider.get(),
        addItemsToListAnalyticsProvider.get());
  }

  /**
   * Static entry point used by the dependency graph to wrap the providers.
   */
  public static CartToListTaskExecutor_Factory create(
      Provider<Executor> executorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ShoppingListRepository> shoppingListRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddItemsToListAnalytics> addItemsToListAnalyticsProvider) {
    return new CartToListTaskExecutor_Factory(
        executorProvider,
        cartHelperProvider,
        shoppingListRepoProvider,
        taltelinContextProvider,
        addItemsToListAnalyticsProvider);
  }

  /**
   * Builds an instance from values already resolved, bypassing the providers.
   */
  public static CartToListTaskExecutor newCartToListTaskExecutor(
      Executor executor,
      CartHelper cartHelper,
      ShoppingListRepository shoppingListRepo,
      TaltelinContext taltelinContext,
      AddItemsToListAnalytics addItemsToListAnalytics) {
    return new CartToListTaskExecutor(
        executor, cartHelper, shoppingListRepo, taltelinContext, addItemsToListAnalytics);
  }
}
