package com.taltelin.mobile.checkout.ui.schedule.shippingoptions;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a ShippingOptionsViewModel from four providers, passed in the order the view model's
 * constructor declares: shipping service manager, checkout, cart helper, scheduling live data.
 */
public final class ShippingOptionsViewModel_Factory implements Factory<ShippingOptionsViewModel> {
  private final Provider<ShippingServiceManager> shippingServiceManagerProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<SchedulingLiveData> schedulingLiveDataProvider;

  public ShippingOptionsViewModel_Factory(
      Provider<ShippingServiceManager> shippingServiceManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider) {
    this.shippingServiceManagerProvider = shippingServiceManagerProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.schedulingLiveDataProvider = schedulingLiveDataProvider;
  }

  @Override
  public ShippingOptionsViewModel get() {
    // The providers are resolved on every get, so the scopes bound in the component decide whether
    // view models share these dependencies.
    return provideInstance(
        shippingServiceManagerProvider,
        clickListCheckoutProvider,
        cartHelperProvider,
        schedulingLiveDataProvider);
  }

  public static ShippingOptionsViewModel provideInstance(
      Provider<ShippingServiceManager> shippingServiceManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider) {
    // Calls the providers left to right. A null from any of them reaches the constructor
    // unchanged.
    return new ShippingOptionsViewModel(
        shippingServiceManagerProvider.get(),
        clickListCheckoutProvider.get(),
        cartHelperProvider.get(),
        schedulingLiveDataProvider.get());
  }

  public static ShippingOptionsViewModel_Factory create(
      Provider<ShippingServiceManager> shippingServiceManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider) {
    return new ShippingOptionsViewModel_Factory(
        shippingServiceManagerProvider,
        clickListCheckoutProvider,
        cartHelperProvider,
        schedulingLiveDataProvider);
  }

  /**
   * Builds the view model from ready instances without going through providers, for example in
   * tests or manual wiring.
   */
  public static ShippingOptionsViewModel newShippingOptionsViewModel(
      ShippingServiceManager shippingServiceManager,
      ClickListCheckout clickListCheckout,
      CartHelper cartHelper,
      SchedulingLiveData schedulingLiveData) {
    return new ShippingOptionsViewModel(
        shippingServiceManager, clickListCheckout, cartHelper, schedulingLiveData);
  }
}
