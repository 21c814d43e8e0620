package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.checkout.cancel_order.CancelOrder;
import com.taltelin.mobile.checkout.cancel_order.CancelOrderWebServiceAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CancelOrder. It builds the object from a CancelOrderWebServiceAdapter, which
 * is itself produced by the adapter factory. A new CancelOrder comes back on every get() unless
 * the component scopes it.
 */
public final class PurchaseHistoryModule_ProvideCancelOrderFactory implements Factory<CancelOrder> {
  private final Provider<CancelOrderWebServiceAdapter> cancelOrderWebServiceAdapterProvider;

  public PurchaseHistoryModule_ProvideCancelOrderFactory(
      Provider<CancelOrderWebServiceAdapter> cancelOrderWebServiceAdapterProvider) {
    this.cancelOrderWebServiceAdapterProvider = cancelOrderWebServiceAdapterProvider;
  }

  @Override
  public CancelOrder get() {
    return provideInstance(cancelOrderWebServiceAdapterProvider);
  }

  /**
   * Resolving the adapter provider here may in turn build a CheckoutService and a Retrofit-backed
   * client, depending on how those bindings are scoped.
   */
  public static CancelOrder provideInstance(
      Provider<CancelOrderWebServiceAdapter> cancelOrderWebServiceAdapterProvider) {
    return proxyProvideCancelOrder(cancelOrderWebServiceAdapterProvider.get());
  }

  public static PurchaseHistoryModule_ProvideCancelOrderFactory create(
      Provider<CancelOrderWebServiceAdapter> cancelOrderWebServiceAdapterProvider) {
    return new PurchaseHistoryModule_ProvideCancelOrderFactory(cancelOrderWebServiceAdapterProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null for CancelOrder.
   */
  public static CancelOrder proxyProvideCancelOrder(
      CancelOrderWebServiceAdapter cancelOrderWebServiceAdapter) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideCancelOrder(cancelOrderWebServiceAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
