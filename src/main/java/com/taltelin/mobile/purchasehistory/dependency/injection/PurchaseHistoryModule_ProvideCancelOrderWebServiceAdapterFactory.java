package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.cancel_order.CancelOrderWebServiceAdapter;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CancelOrderWebServiceAdapter. It combines TaltelinContext with a
 * CheckoutService, whose binding comes from provideCheckoutService via Retrofit.
 */
public final class PurchaseHistoryModule_ProvideCancelOrderWebServiceAdapterFactory implements Factory<CancelOrderWebServiceAdapter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  public PurchaseHistoryModule_ProvideCancelOrderWebServiceAdapterFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
  }

  @Override
  public CancelOrderWebServiceAdapter get() {
    return provideInstance(taltelinContextProvider, checkoutServiceProvider);
  }

  /**
   * Resolves the context before the checkout service. Both are fetched afresh on every call, so
   * unscoped bindings produce new instances each time.
   */
  public static CancelOrderWebServiceAdapter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return proxyProvideCancelOrderWebServiceAdapter(taltelinContextProvider.get(), checkoutServiceProvider.get());
  }

  public static PurchaseHistoryModule_ProvideCancelOrderWebServiceAdapterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return new PurchaseHistoryModule_ProvideCancelOrderWebServiceAdapterFactory(taltelinContextProvider, checkoutServiceProvider);
  }

  /**
   * Passes the arguments in the module method's order, context first. A null adapter throws a
   * NullPointerException.
   */
  public static CancelOrderWebServiceAdapter proxyProvideCancelOrderWebServiceAdapter(
      TaltelinContext taltelinContext, CheckoutService checkoutService) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideCancelOrderWebServiceAdapter(taltelinContext, checkoutService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
