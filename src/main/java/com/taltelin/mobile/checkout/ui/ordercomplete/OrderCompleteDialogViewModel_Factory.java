package com.taltelin.mobile.checkout.ui.ordercomplete;

import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.interactors.ReleaseOrderManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the order complete view model from six providers. The constructor argument order must
 * match the view model's constructor exactly.
 */
public final class OrderCompleteDialogViewModel_Factory implements Factory<OrderCompleteDialogViewModel> {
  private final Provider<ReleaseOrderManager> releaseOrderManagerProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public OrderCompleteDialogViewModel_Factory(
      Provider<ReleaseOrderManager> releaseOrderManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.releaseOrderManagerProvider = releaseOrderManagerProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.flowProvider = flowProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.orderCompleteAnalyticsWrapperProvider = orderCompleteAnalyticsWrapperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public OrderCompleteDialogViewModel get() {
    // Each call to get creates a new view model. The view model is not cached here.
    return provideInstance(releaseOrderManagerProvider, clickListCheckoutProvider, flowProvider, cartHelperProvider, orderCompleteAnalyticsWrapperProvider, configurationComponentProvider);
  }

  /**
   * Resolves every provider at construction time, in declaration order. A provider that throws
   * stops construction before the view model exists.
   */
  public static OrderCompleteDialogViewModel provideInstance(
      Provider<ReleaseOrderManager> releaseOrderManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new OrderCompleteDialogViewModel(releaseOrderManagerProvider.get(), clickListCheckoutProvider.get(), flowProvider.get(), cartHelperProvider.get(), orderCompleteAnalyticsWrapperProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Wraps the providers without resolving them. Nothing is fetched until get is called.
   */
  public static OrderCompleteDialogViewModel_Factory create(
      Provider<ReleaseOrderManager> releaseOrderManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider, Provider<Flow> flowProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new OrderCompleteDialogViewModel_Factory(releaseOrderManagerProvider, clickListCheckoutProvider, flowProvider, cartHelperProvider, orderCompleteAnalyticsWrapperProvider, configurationComponentProvider);
  }

  /**
   * Builds the view model from already resolved dependencies, bypassing the providers entirely.
   */
  public static OrderCompleteDialogViewModel newOrderCompleteDialogViewModel(
      ReleaseOrderManager releaseOrderManager, ClickListCheckout clickListCheckout, Flow flow,
      CartHelper cartHelper, OrderCompleteAnalyticsWrapper orderCompleteAnalyticsWrapper,
      ConfigurationComponent configurationComponent) {
    return new OrderCompleteDialogViewModel(releaseOrderManager, clickListCheckout, flow, cartHelper, orderCompleteAnalyticsWrapper, configurationComponent);
  }
}
