package com.taltelin.mobile.checkout.ui.newcartreview;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.interactors.CreateOrderServiceManager;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a NewCartReviewViewModel from five providers each time get is called.
 */
public final class NewCartReviewViewModel_Factory implements Factory<NewCartReviewViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CreateOrderServiceManager> createOrderServiceManagerProvider;

  public NewCartReviewViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Flow> flowProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CreateOrderServiceManager> createOrderServiceManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.flowProvider = flowProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.createOrderServiceManagerProvider = createOrderServiceManagerProvider;
  }

  @Override
  public NewCartReviewViewModel get() {
    return provideInstance(taltelinContextProvider, flowProvider, cartHelperProvider, clickListCheckoutProvider, createOrderServiceManagerProvider);
  }

  /**
   * Providers are resolved in constructor order: context, flow, cart helper, checkout, order
   * service manager. Changing the NewCartReviewViewModel constructor means updating this method,
   * create, the field list and the constructor together.
   */
  public static NewCartReviewViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CreateOrderServiceManager> createOrderServiceManagerProvider) {
    // Every dependency is requested at this moment, so each view model receives whatever the
    // providers yield now.
    return new NewCartReviewViewModel(taltelinContextProvider.get(), flowProvider.get(), cartHelperProvider.get(), clickListCheckoutProvider.get(), createOrderServiceManagerProvider.get());
  }

  public static NewCartReviewViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CreateOrderServiceManager> createOrderServiceManagerProvider) {
    return new NewCartReviewViewModel_Factory(taltelinContextProvider, flowProvider, cartHelperProvider, clickListCheckoutProvider, createOrderServiceManagerProvider);
  }

  /**
   * Same construction without providers, for code that already has the five dependencies.
   */
  public static NewCartReviewViewModel newNewCartReviewViewModel(TaltelinContext taltelinContext,
      Flow flow, CartHelper cartHelper, ClickListCheckout clickListCheckout,
      CreateOrderServiceManager createOrderServiceManager) {
    return new NewCartReviewViewModel(taltelinContext, flow, cartHelper, clickListCheckout, createOrderServiceManager);
  }
}
