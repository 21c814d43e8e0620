package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.shoppinglist.service.ws.ShoppingListApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the shopping list API service binding.
 */
public final class ShoppingListModule_ProvideShoppingListApiServiceFactory implements Factory<ShoppingListApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ShoppingListModule_ProvideShoppingListApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShoppingListApi get() {
    // Each get() asks Retrofit to create a new service instance, since this binding has no scope.
    return provideInstance(retrofitProvider);
  }

  public static ShoppingListApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideShoppingListApiService(retrofitProvider.get());
  }

  public static ShoppingListModule_ProvideShoppingListApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ShoppingListModule_ProvideShoppingListApiServiceFactory(retrofitProvider);
  }

  public static ShoppingListApi proxyProvideShoppingListApiService(Retrofit retrofitProvider) {
    // Retrofit.create never yields null, so this check only guards the non-null contract of the
    // binding.
    return Preconditions.checkNotNull(
        ShoppingListModule.provideShoppingListApiService(retrofitProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
