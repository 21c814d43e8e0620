package com.taltelin.mobile.checkout.ui.cartreview;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.interactors.CreateOrderInteractor;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CartReviewPresenter from six providers; each get() call returns a new presenter, as the
 * presenter has no scope annotation here.
 */
public final class CartReviewPresenter_Factory implements Factory<CartReviewPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<FraudCheckService> fraudCheckServiceProvider;

  private final Provider<CreateOrderInteractor> createOrderInteractorProvider;

  public CartReviewPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> cartHelperProvider, Provider<ClickListCheckout> checkoutProvider,
      Provider<Flow> flowProvider, Provider<FraudCheckService> fraudCheckServiceProvider,
      Provider<CreateOrderInteractor> createOrderInteractorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.checkoutProvider = checkoutProvider;
    this.flowProvider = flowProvider;
    this.fraudCheckServiceProvider = fraudCheckServiceProvider;
    this.createOrderInteractorProvider = createOrderInteractorProvider;
  }

  @Override
  public CartReviewPresenter get() {
    // Providers are resolved only when get() is called, not when the factory is built, so bindings
    // may be created lazily.
    return provideInstance(taltelinContextProvider, cartHelperProvider, checkoutProvider, flowProvider, fraudCheckServiceProvider, createOrderInteractorProvider);
  }

  public static CartReviewPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<Flow> flowProvider,
      Provider<FraudCheckService> fraudCheckServiceProvider,
      Provider<CreateOrderInteractor> createOrderInteractorProvider) {
    // Arguments must stay in the constructor's order: context, cart helper, checkout, flow, fraud
    // check service, interactor.
    return new CartReviewPresenter(taltelinContextProvider.get(), cartHelperProvider.get(), checkoutProvider.get(), flowProvider.get(), fraudCheckServiceProvider.get(), createOrderInteractorProvider.get());
  }

  /**
   * Static entry point used in place of the constructor to obtain a factory for the six providers.
   */
  public static CartReviewPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<Flow> flowProvider,
      Provider<FraudCheckService> fraudCheckServiceProvider,
      Provider<CreateOrderInteractor> createOrderInteractorProvider) {
    return new CartReviewPresenter_Factory(taltelinContextProvider, cartHelperProvider, checkoutProvider, flowProvider, fraudCheckServiceProvider, createOrderInteractorProvider);
  }

  /**
   * Builds a presenter directly from resolved instances, bypassing the providers.
   */
  public static CartReviewPresenter newCartReviewPresenter(TaltelinContext taltelinContext,
      CartHelper cartHelper, ClickListCheckout checkout, Flow flow,
      FraudCheckService fraudCheckService, CreateOrderInteractor createOrderInteractor) {
    return new CartReviewPresenter(taltelinContext, cartHelper, checkout, flow, fraudCheckService, createOrderInteractor);
  }
}
