package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.checkout.cancel_order.CancelOrder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsContract;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.InitiateModification;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the purchase details presenter, which needs the most dependencies in this module:
 * six in all.
 */
public final class PurchaseHistoryModule_PurchaseDetailsPresenterFactory implements Factory<PurchaseDetailsContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CancelOrder> cancelOrderProvider;

  private final Provider<PurchaseHistoryApi> apiProvider;

  private final Provider<InitiateModification> initiateModificationProvider;

  private final Provider<SearchCategoryFetcher> searchCategoryFetcherProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  /**
   * Provider order here must stay aligned with create() and with the module method's parameters,
   * since all are positional.
   */
  public PurchaseHistoryModule_PurchaseDetailsPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CancelOrder> cancelOrderProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<InitiateModification> initiateModificationProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cancelOrderProvider = cancelOrderProvider;
    this.apiProvider = apiProvider;
    this.initiateModificationProvider = initiateModificationProvider;
    this.searchCategoryFetcherProvider = searchCategoryFetcherProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  @Override
  public PurchaseDetailsContract.Presenter get() {
    return provideInstance(taltelinContextProvider, cancelOrderProvider, apiProvider, initiateModificationProvider, searchCategoryFetcherProvider, storeLocatorServiceProvider);
  }

  public static PurchaseDetailsContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CancelOrder> cancelOrderProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<InitiateModification> initiateModificationProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    // All six providers are resolved eagerly before the module method runs, so a failure in any
    // one stops presenter creation.
    return proxyPurchaseDetailsPresenter(taltelinContextProvider.get(), cancelOrderProvider.get(), apiProvider.get(), initiateModificationProvider.get(), searchCategoryFetcherProvider.get(), storeLocatorServiceProvider.get());
  }

  public static PurchaseHistoryModule_PurchaseDetailsPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CancelOrder> cancelOrderProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<InitiateModification> initiateModificationProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new PurchaseHistoryModule_PurchaseDetailsPresenterFactory(taltelinContextProvider, cancelOrderProvider, apiProvider, initiateModificationProvider, searchCategoryFetcherProvider, storeLocatorServiceProvider);
  }

  public static PurchaseDetailsContract.Presenter proxyPurchaseDetailsPresenter(
      TaltelinContext taltelinContext, CancelOrder cancelOrder, PurchaseHistoryApi api,
      InitiateModification initiateModification, SearchCategoryFetcher searchCategoryFetcher,
      StoreLocatorService storeLocatorService) {
    // A null presenter from the module throws here; the six arguments are passed through
    // unchecked.
    return Preconditions.checkNotNull(PurchaseHistoryModule.purchaseDetailsPresenter(taltelinContext, cancelOrder, api, initiateModification, searchCategoryFetcher, storeLocatorService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
