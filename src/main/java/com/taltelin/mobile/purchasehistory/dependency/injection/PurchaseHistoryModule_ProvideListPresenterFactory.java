package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryContract;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the list presenter; each get() builds a new presenter, because nothing here
 * caches the result.
 */
public final class PurchaseHistoryModule_ProvideListPresenterFactory implements Factory<PurchaseHistoryContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PurchaseHistoryUsageAnalyticsEventFactory> eventFactoryProvider;

  private final Provider<PurchaseHistoryApi> purchaseHistoryApiProvider;

  public PurchaseHistoryModule_ProvideListPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryUsageAnalyticsEventFactory> eventFactoryProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.purchaseHistoryApiProvider = purchaseHistoryApiProvider;
  }

  @Override
  public PurchaseHistoryContract.Presenter get() {
    // Delegates to the static path so injected and direct callers share one construction route.
    return provideInstance(taltelinContextProvider, eventFactoryProvider, purchaseHistoryApiProvider);
  }

  public static PurchaseHistoryContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryUsageAnalyticsEventFactory> eventFactoryProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider) {
    // Pulls each dependency in argument order; every get() resolves all three providers afresh, so
    // scoped or unscoped bindings behave as declared upstream.
    return proxyProvideListPresenter(taltelinContextProvider.get(), eventFactoryProvider.get(), purchaseHistoryApiProvider.get());
  }

  public static PurchaseHistoryModule_ProvideListPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PurchaseHistoryUsageAnalyticsEventFactory> eventFactoryProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider) {
    return new PurchaseHistoryModule_ProvideListPresenterFactory(taltelinContextProvider, eventFactoryProvider, purchaseHistoryApiProvider);
  }

  public static PurchaseHistoryContract.Presenter proxyProvideListPresenter(
      TaltelinContext taltelinContext,
      PurchaseHistoryUsageAnalyticsEventFactory eventFactory, PurchaseHistoryApi purchaseHistoryApi) {
    // The module method is not @Nullable, so a null return fails here with a NullPointerException
    // instead of reaching the presenter's user.
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideListPresenter(taltelinContext, eventFactory, purchaseHistoryApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
