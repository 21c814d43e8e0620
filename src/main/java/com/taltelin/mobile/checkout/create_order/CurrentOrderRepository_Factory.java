package com.taltelin.mobile.checkout.create_order;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new repository, pulling the context from the provider at
 * that moment.
 */
public final class CurrentOrderRepository_Factory implements Factory<CurrentOrderRepository> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public CurrentOrderRepository_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CurrentOrderRepository get() {
    return provideInstance(taltelinContextProvider);
  }

  public static CurrentOrderRepository provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CurrentOrderRepository(taltelinContextProvider.get());
  }

  public static CurrentOrderRepository_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CurrentOrderRepository_Factory(taltelinContextProvider);
  }

  /**
   * Direct construction for callers that already hold a TaltelinContext, bypassing the provider.
   */
  public static CurrentOrderRepository newCurrentOrderRepository(TaltelinContext taltelinContext) {
    return new CurrentOrderRepository(taltelinContext);
  }
}
