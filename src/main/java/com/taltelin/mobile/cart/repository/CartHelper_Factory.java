/*
 * Builds CartHelper instances for Dagger: get() resolves both providers on every call and passes
 * the TaltelinContext and CartRepo to the constructor. The static create wraps providers in a new
 * factory, and newCartHelper builds straight from ready values without any provider.
 */
package com.taltelin.mobile.cart.repository;

import com.taltelin.mobile.context.TaltelinContext;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartHelper_Factory implements Factory<CartHelper> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartRepo> cartRepoProvider;

  public CartHelper_Factory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartRepo> cartRepoProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartRepoProvider = cartRepoProvider;
  }

  @Override
  public CartHelper get() {
    // Nothing is cached here, so each call yields a new CartHelper; any sharing has to come from
    // the component using this factory.
    return provideInstance(taltelinContextProvider, cartRepoProvider);
  }

  public static CartHelper provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartRepo> cartRepoProvider) {
    return new CartHelper(taltelinContextProvider.get(), cartRepoProvider.get());
  }

  public static CartHelper_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartRepo> cartRepoProvider) {
    return new CartHelper_Factory(taltelinContextProvider, cartRepoProvider);
  }

  public static CartHelper newCartHelper(TaltelinContext taltelinContext, CartRepo cartRepo) {
    return new CartHelper(taltelinContext, cartRepo);
  }
}
