package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for CreateOrderServiceManager. It keeps six providers and calls each of them once per
 * get().
 */
public final class CreateOrderServiceManager_Factory
    implements Factory<CreateOrderServiceManager> {
  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<FraudCheckService> fraudCheckServiceProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public CreateOrderServiceManager_Factory(
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<FraudCheckService> fraudCheckServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.fraudCheckServiceProvider = fraudCheckServiceProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public CreateOrderServiceManager get() {
    // Passes the providers in the same order as the fields, and provideInstance resolves them in
    // that order.
    return provideInstance(
        taltelinBannerProvider,
        checkoutServiceProvider,
        cartHelperProvider,
        clickListCheckoutProvider,
        fraudCheckServiceProvider,
        configurationComponentProvider);
  }

  /**
   * Each provider's get() runs in argument order, banner first and configuration last. If one
   * throws, the providers after it are never called and no manager is built.
   */
  public static CreateOrderServiceManager provideInstance(
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<FraudCheckService> fraudCheckServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Argument order must match the CreateOrderServiceManager constructor. Several parameters have
    // distinct types, but reordering them here without reordering the constructor will not
    // compile.
    return new CreateOrderServiceManager(
        taltelinBannerProvider.get(),
        checkoutServiceProvider.get(),
        cartHelperProvider.get(),
        clickListCheckoutProvider.get(),
        fraudCheckServiceProvider.get(),
        configurationComponentProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It only stores the providers and does not
   * resolve any of them.
   */
  public static CreateOrderServiceManager_Factory create(
      Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<FraudCheckService> fraudCheckServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CreateOrderServiceManager_Factory(
        taltelinBannerProvider,
        checkoutServiceProvider,
        cartHelperProvider,
        clickListCheckoutProvider,
        fraudCheckServiceProvider,
        configurationComponentProvider);
  }

  /**
   * Bypasses the providers and takes already built dependencies. Useful where instances exist
   * already.
   */
  public static CreateOrderServiceManager newCreateOrderServiceManager(
      TaltelinBanner taltelinBanner,
      CheckoutService checkoutService,
      CartHelper cartHelper,
      ClickListCheckout clickListCheckout,
      FraudCheckService fraudCheckService,
      ConfigurationComponent configurationComponent) {
    return new CreateOrderServiceManager(
        taltelinBanner,
        checkoutService,
        cartHelper,
        clickListCheckout,
        fraudCheckService,
        configurationComponent);
  }
}
