package com.taltelin.mobile.purchasehistory.details;

import com.taltelin.mobile.checkout.cancel_order.CancelOrder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.InitiateModification;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PurchaseDetailsPresenter with its six dependencies, taken from providers at each get().
 */
public final class PurchaseDetailsPresenter_Factory implements Factory<PurchaseDetailsPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CancelOrder> cancelOrderProvider;

  private final Provider<InitiateModification> initiateModificationProvider;

  private final Provider<PurchaseHistoryApi> purchaseHistoryApiProvider;

  private final Provider<SearchCategoryFetcher> categoryFetcherProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  public PurchaseDetailsPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CancelOrder> cancelOrderProvider,
      Provider<InitiateModification> initiateModificationProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<SearchCategoryFetcher> categoryFetcherProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cancelOrderProvider = cancelOrderProvider;
    this.initiateModificationProvider = initiateModificationProvider;
    this.purchaseHistoryApiProvider = purchaseHistoryApiProvider;
    this.categoryFetcherProvider = categoryFetcherProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  /**
   * Creates a new presenter on every call; any reuse depends on the scope given where this factory
   * is bound.
   */
  @Override
  public PurchaseDetailsPresenter get() {
    return provideInstance(taltelinContextProvider, cancelOrderProvider, initiateModificationProvider, purchaseHistoryApiProvider, categoryFetcherProvider, storeLocatorServiceProvider);
  }

  /**
   * Resolves each provider once, in constructor argument order, and passes the results on.
   */
  public static PurchaseDetailsPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CancelOrder> cancelOrderProvider,
      Provider<InitiateModification> initiateModificationProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<SearchCategoryFetcher> categoryFetcherProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new PurchaseDetailsPresenter(taltelinContextProvider.get(), cancelOrderProvider.get(), initiateModificationProvider.get(), purchaseHistoryApiProvider.get(), categoryFetcherProvider.get(), storeLocatorServiceProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static PurchaseDetailsPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CancelOrder> cancelOrderProvider,
      Provider<InitiateModification> initiateModificationProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<SearchCategoryFetcher> categoryFetcherProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new PurchaseDetailsPresenter_Factory(taltelinContextProvider, cancelOrderProvider, initiateModificationProvider, purchaseHistoryApiProvider, categoryFetcherProvider, storeLocatorServiceProvider);
  }

  /**
   * Builds a presenter from ready instances, with no providers involved.
   */
  public static PurchaseDetailsPresenter newPurchaseDetailsPresenter(TaltelinContext taltelinContext,
      CancelOrder cancelOrder, InitiateModification initiateModification,
      PurchaseHistoryApi purchaseHistoryApi, SearchCategoryFetcher categoryFetcher,
      StoreLocatorService storeLocatorService) {
    return new PurchaseDetailsPresenter(taltelinContext, cancelOrder, initiateModification, purchaseHistoryApi, categoryFetcher, storeLocatorService);
  }
}
