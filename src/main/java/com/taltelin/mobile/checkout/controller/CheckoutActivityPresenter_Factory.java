package com.taltelin.mobile.checkout.controller;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CheckoutActivityPresenter on every get(); it keeps providers
 * rather than instances, so dependencies are resolved per call, not at construction.
 */
public final class CheckoutActivityPresenter_Factory implements Factory<CheckoutActivityPresenter> {
  private final Provider<Flow> flowProvider;

  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public CheckoutActivityPresenter_Factory(Provider<Flow> flowProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.flowProvider = flowProvider;
    this.checkoutProvider = checkoutProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public CheckoutActivityPresenter get() {
    // Delegates to the static helper so generated components can build the presenter without
    // holding a factory instance.
    return provideInstance(flowProvider, checkoutProvider, taltelinContextProvider,
        cartHelperProvider, configurationComponentProvider);
  }

  public static CheckoutActivityPresenter provideInstance(Provider<Flow> flowProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Argument order must match the presenter constructor exactly; each provider is asked once per
    // presenter built.
    return new CheckoutActivityPresenter(
        flowProvider.get(),
        checkoutProvider.get(),
        taltelinContextProvider.get(),
        cartHelperProvider.get(),
        configurationComponentProvider.get()
    );
  }

  public static CheckoutActivityPresenter_Factory create(Provider<Flow> flowProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CheckoutActivityPresenter_Factory(flowProvider, checkoutProvider,
        taltelinContextProvider, cartHelperProvider, configurationComponentProvider);
  }

  /**
   * Lets callers pass already-resolved dependencies directly, bypassing the providers.
   */
  public static CheckoutActivityPresenter newCheckoutActivityPresenter(Flow flow, ClickListCheckout checkout,
      TaltelinContext taltelinContext, CartHelper cartHelper, ConfigurationComponent configurationComponent) {
    return new CheckoutActivityPresenter(flow, checkout, taltelinContext, cartHelper, configurationComponent);
  }
}
