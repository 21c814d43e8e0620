package com.taltelin.mobile.saleitems.view.data;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new SaleItemsFetcher per get(), using only the context.
 */
public final class SaleItemsFetcher_Factory implements Factory<SaleItemsFetcher> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public SaleItemsFetcher_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SaleItemsFetcher get() {
    return provideInstance(taltelinContextProvider);
  }

  public static SaleItemsFetcher provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    // The context provider is resolved each time an instance is built.
    return new SaleItemsFetcher(taltelinContextProvider.get());
  }

  public static SaleItemsFetcher_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new SaleItemsFetcher_Factory(taltelinContextProvider);
  }

  public static SaleItemsFetcher newSaleItemsFetcher(TaltelinContext taltelinContext) {
    return new SaleItemsFetcher(taltelinContext);
  }
}
