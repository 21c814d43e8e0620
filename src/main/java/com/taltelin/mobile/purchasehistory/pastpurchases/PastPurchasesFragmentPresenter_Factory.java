package com.taltelin.mobile.purchasehistory.pastpurchases;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the presenter from its two providers, asking each provider for a fresh value every time
 * get is called.
 */
public final class PastPurchasesFragmentPresenter_Factory implements Factory<PastPurchasesFragmentPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PurchaseHistoryApi> apiProvider;

  public PastPurchasesFragmentPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryApi> apiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PastPurchasesFragmentPresenter get() {
    return provideInstance(taltelinContextProvider, apiProvider);
  }

  /**
   * Takes one value from each provider per call, so each presenter gets whatever the providers
   * hand out at that moment.
   */
  public static PastPurchasesFragmentPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<PurchaseHistoryApi> apiProvider) {
    return new PastPurchasesFragmentPresenter(taltelinContextProvider.get(), apiProvider.get());
  }

  public static PastPurchasesFragmentPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<PurchaseHistoryApi> apiProvider) {
    return new PastPurchasesFragmentPresenter_Factory(taltelinContextProvider, apiProvider);
  }

  /**
   * Builds a presenter straight from ready-made dependencies, with no providers involved.
   */
  public static PastPurchasesFragmentPresenter newPastPurchasesFragmentPresenter(
      TaltelinContext taltelinContext, PurchaseHistoryApi api) {
    return new PastPurchasesFragmentPresenter(taltelinContext, api);
  }
}
