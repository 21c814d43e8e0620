package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the repurchase detail presenter, built from the context and the cart helper.
 */
public final class PurchaseHistoryModule_ProvideRepurchaseDetailPresenterFactory implements Factory<RepurchaseDetailContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public PurchaseHistoryModule_ProvideRepurchaseDetailPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public RepurchaseDetailContract.Presenter get() {
    return provideInstance(taltelinContextProvider, cartHelperProvider);
  }

  public static RepurchaseDetailContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    // Context is resolved before the cart helper; both come from their providers on every get().
    return proxyProvideRepurchaseDetailPresenter(taltelinContextProvider.get(), cartHelperProvider.get());
  }

  public static PurchaseHistoryModule_ProvideRepurchaseDetailPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    return new PurchaseHistoryModule_ProvideRepurchaseDetailPresenterFactory(taltelinContextProvider, cartHelperProvider);
  }

  public static RepurchaseDetailContract.Presenter proxyProvideRepurchaseDetailPresenter(
      TaltelinContext taltelinContext, CartHelper cartHelper) {
    // Enforces the non-null contract of the module method with a NullPointerException.
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideRepurchaseDetailPresenter(taltelinContext, cartHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
