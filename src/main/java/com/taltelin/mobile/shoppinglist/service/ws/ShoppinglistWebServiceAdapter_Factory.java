package com.taltelin.mobile.shoppinglist.service.ws;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ShoppinglistWebServiceAdapter from two providers each time get() is called.
 */
public final class ShoppinglistWebServiceAdapter_Factory implements Factory<ShoppinglistWebServiceAdapter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ShoppingListApi> shoppingListApiProvider;

  public ShoppinglistWebServiceAdapter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListApi> shoppingListApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.shoppingListApiProvider = shoppingListApiProvider;
  }

  @Override
  public ShoppinglistWebServiceAdapter get() {
    return provideInstance(taltelinContextProvider, shoppingListApiProvider);
  }

  public static ShoppinglistWebServiceAdapter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListApi> shoppingListApiProvider) {
    // Each call takes a new value from each provider, so whether the adapter shares them depends
    // on the providers' scope.
    return new ShoppinglistWebServiceAdapter(taltelinContextProvider.get(), shoppingListApiProvider.get());
  }

  public static ShoppinglistWebServiceAdapter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListApi> shoppingListApiProvider) {
    // Only stores the providers; no adapter is made until get().
    return new ShoppinglistWebServiceAdapter_Factory(taltelinContextProvider, shoppingListApiProvider);
  }

  public static ShoppinglistWebServiceAdapter newShoppinglistWebServiceAdapter(
      TaltelinContext taltelinContext, ShoppingListApi shoppingListApi) {
    // Creates the adapter from given instances without any provider lookup.
    return new ShoppinglistWebServiceAdapter(taltelinContext, shoppingListApi);
  }
}
