package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for FeesManager. Every get() call yields a new FeesManager built from the current
 * provider results.
 */
public final class FeesManager_Factory implements Factory<FeesManager> {
  private final Provider<FulfillmentService> fulfillmentServiceProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public FeesManager_Factory(
      Provider<FulfillmentService> fulfillmentServiceProvider,
      Provider<CartHelper> cartHelperProvider) {
    this.fulfillmentServiceProvider = fulfillmentServiceProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public FeesManager get() {
    return provideInstance(
        fulfillmentServiceProvider,
        cartHelperProvider);
  }

  /**
   * The fulfillment service is resolved before the cart helper, matching the constructor's
   * parameter order.
   */
  public static FeesManager provideInstance(
      Provider<FulfillmentService> fulfillmentServiceProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new FeesManager(
        fulfillmentServiceProvider.get(),
        cartHelperProvider.get());
  }

  /**
   * Stores the providers without calling them, so creating the factory has no dependency side
   * effects.
   */
  public static FeesManager_Factory create(
      Provider<FulfillmentService> fulfillmentServiceProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new FeesManager_Factory(
        fulfillmentServiceProvider,
        cartHelperProvider);
  }

  public static FeesManager newFeesManager(
      FulfillmentService fulfillmentService,
      CartHelper cartHelper) {
    return new FeesManager(
        fulfillmentService,
        cartHelper);
  }
}
