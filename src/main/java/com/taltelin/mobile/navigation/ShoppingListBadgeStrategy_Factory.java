package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ShoppingListBadgeStrategy. The repository argument comes before the Context, unlike
 * most factories in this package.
 */
public final class ShoppingListBadgeStrategy_Factory implements Factory<ShoppingListBadgeStrategy> {
  private final Provider<ShoppingListRepository> listRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ShoppingListBadgeStrategy_Factory(
      Provider<ShoppingListRepository> listRepositoryProvider,
      Provider<Context> contextProvider) {
    this.listRepositoryProvider = listRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShoppingListBadgeStrategy get() {
    // Both providers are resolved anew on each call, so no badge strategy is cached here.
    return provideInstance(listRepositoryProvider, contextProvider);
  }

  public static ShoppingListBadgeStrategy provideInstance(
      Provider<ShoppingListRepository> listRepositoryProvider,
      Provider<Context> contextProvider) {
    // The order is repository, then context, matching the constructor.
    return new ShoppingListBadgeStrategy(listRepositoryProvider.get(), contextProvider.get());
  }

  public static ShoppingListBadgeStrategy_Factory create(
      Provider<ShoppingListRepository> listRepositoryProvider,
      Provider<Context> contextProvider) {
    return new ShoppingListBadgeStrategy_Factory(listRepositoryProvider, contextProvider);
  }

  /**
   * Builds one directly from values in hand, bypassing the providers.
   */
  public static ShoppingListBadgeStrategy newShoppingListBadgeStrategy(
      ShoppingListRepository listRepository, Context context) {
    return new ShoppingListBadgeStrategy(listRepository, context);
  }
}
