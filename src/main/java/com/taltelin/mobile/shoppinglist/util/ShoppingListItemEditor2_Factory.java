package com.taltelin.mobile.shoppinglist.util;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ShoppingListItemEditor2_Factory implements Factory<ShoppingListItemEditor2> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  public ShoppingListItemEditor2_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
  }

  @Override
  public ShoppingListItemEditor2 get() {
    return provideInstance(
        taltelinContextProvider, executorProvider, shoppingListRepositoryProvider);
  }

  /**
   * Builds the editor and then sets the executor and repository fields. The editor's constructor
   * also injects itself through ShoppingListComponentProvider, so these two fields are set twice,
   * and the second values win.
   */
  public static ShoppingListItemEditor2 provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    ShoppingListItemEditor2 instance =
        newShoppingListItemEditor2(taltelinContextProvider.get());
    ShoppingListItemEditor2_MembersInjector.injectExecutor(instance, executorProvider.get());
    ShoppingListItemEditor2_MembersInjector.injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
    return instance;
  }

  public static ShoppingListItemEditor2_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    return new ShoppingListItemEditor2_Factory(
        taltelinContextProvider, executorProvider, shoppingListRepositoryProvider);
  }

  /**
   * Uses the single-argument constructor, which passes a null host, so the editor made here never
   * calls back on finish.
   */
  public static ShoppingListItemEditor2 newShoppingListItemEditor2(TaltelinContext context) {
    return new ShoppingListItemEditor2(context);
  }
}
