package com.taltelin.mobile.modifyorder.ordersummary;

import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for OrderSummaryPresenter; each get() builds a new presenter rather than reusing
 * one.
 */
public final class OrderSummaryPresenter_Factory implements Factory<OrderSummaryPresenter> {
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<BasketType> basketTypeProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public OrderSummaryPresenter_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<BasketType> basketTypeProvider, Provider<TaltelinContext> taltelinContextProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.basketTypeProvider = basketTypeProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public OrderSummaryPresenter get() {
    return provideInstance(cartHelperProvider, basketTypeProvider, taltelinContextProvider);
  }

  public static OrderSummaryPresenter provideInstance(Provider<CartHelper> cartHelperProvider,
      Provider<BasketType> basketTypeProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // Each provider is queried once per presenter built.
    return new OrderSummaryPresenter(cartHelperProvider.get(), basketTypeProvider.get(), taltelinContextProvider.get());
  }

  public static OrderSummaryPresenter_Factory create(Provider<CartHelper> cartHelperProvider,
      Provider<BasketType> basketTypeProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new OrderSummaryPresenter_Factory(cartHelperProvider, basketTypeProvider, taltelinContextProvider);
  }

  /**
   * Creates the presenter directly from ready-made values, with no providers involved.
   */
  public static OrderSummaryPresenter newOrderSummaryPresenter(
      CartHelper cartHelper, BasketType basketType, TaltelinContext taltelinContext) {
    return new OrderSummaryPresenter(cartHelper, basketType, taltelinContext);
  }
}
