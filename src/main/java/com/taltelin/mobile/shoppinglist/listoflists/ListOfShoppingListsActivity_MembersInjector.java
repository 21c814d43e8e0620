/*
 * Dagger members injector for ListOfShoppingListsActivity. Each injectMembers call asks the
 * provider for a repository and writes it straight into the activity's package-private field. That
 * direct write is why the class lives in the activity's package.
 */
package com.taltelin.mobile.shoppinglist.listoflists;

import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field of ListOfShoppingListsActivity: the shopping list repository.
 */
public final class ListOfShoppingListsActivity_MembersInjector
        implements MembersInjector<ListOfShoppingListsActivity> {
  /**
   * Queried once per injectMembers call; whether it hands back a new or a shared repository
   * depends on its binding.
   */
  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  public ListOfShoppingListsActivity_MembersInjector(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
  }

  public static MembersInjector<ListOfShoppingListsActivity> create(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    return new ListOfShoppingListsActivity_MembersInjector(shoppingListRepositoryProvider);
  }

  @Override
  public void injectMembers(ListOfShoppingListsActivity instance) {
    // A null instance would fail here with a NullPointerException when the field is written.
    injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
  }

  public static void injectShoppingListRepository(
      ListOfShoppingListsActivity instance, ShoppingListRepository shoppingListRepository) {
    // The field can be written directly because it is package-private.
    instance.shoppingListRepository = shoppingListRepository;
  }
}
