package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragmentContract;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the pending orders presenter; it binds the shared orders fragment contract type
 * rather than a pending-specific one.
 */
public final class PurchaseHistoryModule_ProvidePendingOrdersFragmentPresenterFactory implements Factory<PurchaseHistoryOrdersFragmentContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PurchaseHistoryApi> purchaseHistoryApiProvider;

  public PurchaseHistoryModule_ProvidePendingOrdersFragmentPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.purchaseHistoryApiProvider = purchaseHistoryApiProvider;
  }

  @Override
  public PurchaseHistoryOrdersFragmentContract.Presenter get() {
    return provideInstance(taltelinContextProvider, purchaseHistoryApiProvider);
  }

  public static PurchaseHistoryOrdersFragmentContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider) {
    // Resolves context and API on each call, so a fresh presenter is produced per get() unless a
    // scope wraps this factory.
    return proxyProvidePendingOrdersFragmentPresenter(taltelinContextProvider.get(), purchaseHistoryApiProvider.get());
  }

  public static PurchaseHistoryModule_ProvidePendingOrdersFragmentPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider) {
    return new PurchaseHistoryModule_ProvidePendingOrdersFragmentPresenterFactory(taltelinContextProvider, purchaseHistoryApiProvider);
  }

  public static PurchaseHistoryOrdersFragmentContract.Presenter proxyProvidePendingOrdersFragmentPresenter(
      TaltelinContext taltelinContext, PurchaseHistoryApi purchaseHistoryApi) {
    // Null from the module throws a NullPointerException with the standard message, stopping
    // injection at the point of creation.
    return Preconditions.checkNotNull(PurchaseHistoryModule.providePendingOrdersFragmentPresenter(taltelinContext, purchaseHistoryApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
