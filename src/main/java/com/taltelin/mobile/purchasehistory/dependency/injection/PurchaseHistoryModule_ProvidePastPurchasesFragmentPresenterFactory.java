package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragmentContract;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the past purchases presenter, built from the context and the purchase history API.
 */
public final class PurchaseHistoryModule_ProvidePastPurchasesFragmentPresenterFactory implements Factory<PastPurchasesFragmentContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PurchaseHistoryApi> apiProvider;

  public PurchaseHistoryModule_ProvidePastPurchasesFragmentPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<PurchaseHistoryApi> apiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PastPurchasesFragmentContract.Presenter get() {
    return provideInstance(taltelinContextProvider, apiProvider);
  }

  public static PastPurchasesFragmentContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<PurchaseHistoryApi> apiProvider) {
    // Both providers are resolved at call time, context first, then API, matching the module
    // method's parameter order.
    return proxyProvidePastPurchasesFragmentPresenter(taltelinContextProvider.get(), apiProvider.get());
  }

  public static PurchaseHistoryModule_ProvidePastPurchasesFragmentPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<PurchaseHistoryApi> apiProvider) {
    return new PurchaseHistoryModule_ProvidePastPurchasesFragmentPresenterFactory(taltelinContextProvider, apiProvider);
  }

  public static PastPurchasesFragmentContract.Presenter proxyProvidePastPurchasesFragmentPresenter(
      TaltelinContext taltelinContext, PurchaseHistoryApi api) {
    // The module method is non-nullable; a null result throws here rather than being injected into
    // a fragment.
    return Preconditions.checkNotNull(PurchaseHistoryModule.providePastPurchasesFragmentPresenter(taltelinContext, api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
