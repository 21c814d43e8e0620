package com.taltelin.mobile.shoppinglist.sort;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new presenter from the current TaltelinContext.
 */
public final class ShoppingListSortPresenter_Factory implements Factory<ShoppingListSortPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ShoppingListSortPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ShoppingListSortPresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static ShoppingListSortPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ShoppingListSortPresenter(taltelinContextProvider.get());
  }

  public static ShoppingListSortPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ShoppingListSortPresenter_Factory(taltelinContextProvider);
  }

  public static ShoppingListSortPresenter newShoppingListSortPresenter(
      TaltelinContext taltelinContext) {
    return new ShoppingListSortPresenter(taltelinContext);
  }
}
