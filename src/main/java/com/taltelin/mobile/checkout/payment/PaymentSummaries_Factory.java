package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.cart.repository.CartHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory creating a new PaymentSummaries around the CartHelper supplied by its provider.
 */
public final class PaymentSummaries_Factory implements Factory<PaymentSummaries> {
  private final Provider<CartHelper> cartHelperProvider;

  public PaymentSummaries_Factory(Provider<CartHelper> cartHelperProvider) {
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public PaymentSummaries get() {
    return provideInstance(cartHelperProvider);
  }

  /**
   * CartHelper is resolved at each call, so each summary gets whatever instance the binding
   * provides.
   */
  public static PaymentSummaries provideInstance(Provider<CartHelper> cartHelperProvider) {
    return new PaymentSummaries(cartHelperProvider.get());
  }

  public static PaymentSummaries_Factory create(Provider<CartHelper> cartHelperProvider) {
    return new PaymentSummaries_Factory(cartHelperProvider);
  }

  /**
   * Direct construction from a resolved CartHelper.
   */
  public static PaymentSummaries newPaymentSummaries(CartHelper cartHelper) {
    return new PaymentSummaries(cartHelper);
  }
}
