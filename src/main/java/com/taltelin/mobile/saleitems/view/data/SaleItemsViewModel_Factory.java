package com.taltelin.mobile.saleitems.view.data;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SaleItemsViewModel; the fetcher comes from its own provider on each get().
 */
public final class SaleItemsViewModel_Factory implements Factory<SaleItemsViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<SaleItemsFetcher> saleItemsFetcherProvider;

  public SaleItemsViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<SaleItemsFetcher> saleItemsFetcherProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.saleItemsFetcherProvider = saleItemsFetcherProvider;
  }

  @Override
  public SaleItemsViewModel get() {
    return provideInstance(taltelinContextProvider, saleItemsFetcherProvider);
  }

  public static SaleItemsViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<SaleItemsFetcher> saleItemsFetcherProvider) {
    // Context is passed first and the fetcher second, matching the constructor order.
    return new SaleItemsViewModel(taltelinContextProvider.get(), saleItemsFetcherProvider.get());
  }

  public static SaleItemsViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<SaleItemsFetcher> saleItemsFetcherProvider) {
    return new SaleItemsViewModel_Factory(taltelinContextProvider, saleItemsFetcherProvider);
  }

  /**
   * Builds the view model from supplied instances without consulting providers.
   */
  public static SaleItemsViewModel newSaleItemsViewModel(TaltelinContext taltelinContext,
      SaleItemsFetcher saleItemsFetcher) {
    return new SaleItemsViewModel(taltelinContext, saleItemsFetcher);
  }
}
