package com.taltelin.mobile.purchasehistory.list;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new presenter on every get, pulling fresh dependencies from both
 * providers each time.
 */
public final class PurchaseHistoryOrdersFragmentPresenter_Factory implements Factory<PurchaseHistoryOrdersFragmentPresenter> {
  private final Provider<PurchaseHistoryApi> apiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PurchaseHistoryOrdersFragmentPresenter_Factory(Provider<PurchaseHistoryApi> apiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.apiProvider = apiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PurchaseHistoryOrdersFragmentPresenter get() {
    return provideInstance(apiProvider, taltelinContextProvider);
  }

  /**
   * Resolves each provider once per instance, so scoping is decided by the providers and not by
   * this factory.
   */
  public static PurchaseHistoryOrdersFragmentPresenter provideInstance(
      Provider<PurchaseHistoryApi> apiProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new PurchaseHistoryOrdersFragmentPresenter(apiProvider.get(), taltelinContextProvider.get());
  }

  public static PurchaseHistoryOrdersFragmentPresenter_Factory create(
      Provider<PurchaseHistoryApi> apiProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new PurchaseHistoryOrdersFragmentPresenter_Factory(apiProvider, taltelinContextProvider);
  }

  /**
   * Builds the presenter directly from instances already resolved, without going through
   * providers.
   */
  public static PurchaseHistoryOrdersFragmentPresenter newPurchaseHistoryOrdersFragmentPresenter(
      PurchaseHistoryApi api, TaltelinContext taltelinContext) {
    return new PurchaseHistoryOrdersFragmentPresenter(api, taltelinContext);
  }
}
