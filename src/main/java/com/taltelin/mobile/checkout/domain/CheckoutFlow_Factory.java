package com.taltelin.mobile.checkout.domain;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The scope is not enforced here: every get() constructs a new CheckoutFlow.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckoutFlow_Factory implements Factory<CheckoutFlow> {
  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public CheckoutFlow_Factory(Provider<ClickListCheckout> checkoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.checkoutProvider = checkoutProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public CheckoutFlow get() {
    return provideInstance(checkoutProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static CheckoutFlow provideInstance(Provider<ClickListCheckout> checkoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Providers are resolved at get() time, not when the factory is created. Arguments follow the
    // constructor order: checkout, cartHelper, configurationComponent.
    return new CheckoutFlow(checkoutProvider.get(), cartHelperProvider.get(), configurationComponentProvider.get());
  }

  public static CheckoutFlow_Factory create(Provider<ClickListCheckout> checkoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CheckoutFlow_Factory(checkoutProvider, cartHelperProvider, configurationComponentProvider);
  }

  // Builds a flow from dependencies the caller already holds, with no provider lookup. This
  // matches provideInstance once the values are resolved.
  public static CheckoutFlow newCheckoutFlow(ClickListCheckout checkout, CartHelper cartHelper,
      ConfigurationComponent configurationComponent) {
    return new CheckoutFlow(checkout, cartHelper, configurationComponent);
  }
}
