package com.taltelin.mobile.shoppinglist.util;

import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ShoppingListItemEditor2_MembersInjector implements MembersInjector<ShoppingListItemEditor2> {
  private final Provider<Executor> executorProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  public ShoppingListItemEditor2_MembersInjector(Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    this.executorProvider = executorProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
  }

  public static MembersInjector<ShoppingListItemEditor2> create(
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    return new ShoppingListItemEditor2_MembersInjector(executorProvider, shoppingListRepositoryProvider);
  }

  @Override
  public void injectMembers(ShoppingListItemEditor2 instance) {
    // Each call takes fresh values from the providers. Scoping comes from the providers, not from
    // this class.
    injectExecutor(instance, executorProvider.get());
    injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
  }

  public static void injectExecutor(ShoppingListItemEditor2 instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectShoppingListRepository(ShoppingListItemEditor2 instance,
      ShoppingListRepository shoppingListRepository) {
    instance.shoppingListRepository = shoppingListRepository;
  }
}
