package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the sort presenter; scoping happens in the component that wraps this factory,
 * not here.
 */
public final class ShoppingListModule_ProvidePresenterFactory implements Factory<ShoppingListSortContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ShoppingListModule_ProvidePresenterFactory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ShoppingListSortContract.Presenter get() {
    // Each get() calls the module method again; caching is left to whatever wraps this factory.
    return provideInstance(taltelinContextProvider);
  }

  public static ShoppingListSortContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvidePresenter(taltelinContextProvider.get());
  }

  public static ShoppingListModule_ProvidePresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ShoppingListModule_ProvidePresenterFactory(taltelinContextProvider);
  }

  public static ShoppingListSortContract.Presenter proxyProvidePresenter(
      TaltelinContext taltelinContextProvider) {
    // Fails with a NullPointerException if the module method returns null, because the binding is
    // not @Nullable.
    return Preconditions.checkNotNull(
        ShoppingListModule.providePresenter(taltelinContextProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
