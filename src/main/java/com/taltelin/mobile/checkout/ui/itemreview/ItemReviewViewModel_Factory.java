package com.taltelin.mobile.checkout.ui.itemreview;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an ItemReviewViewModel per get call; nothing here caches the result.
 */
public final class ItemReviewViewModel_Factory implements Factory<ItemReviewViewModel> {
  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public ItemReviewViewModel_Factory(Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider) {
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public ItemReviewViewModel get() {
    return provideInstance(clickListCheckoutProvider, cartHelperProvider);
  }

  /**
   * Providers are read in constructor parameter order, checkout first then cart helper; reordering
   * the constructor parameters must be mirrored here.
   */
  public static ItemReviewViewModel provideInstance(
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new ItemReviewViewModel(clickListCheckoutProvider.get(), cartHelperProvider.get());
  }

  public static ItemReviewViewModel_Factory create(
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new ItemReviewViewModel_Factory(clickListCheckoutProvider, cartHelperProvider);
  }

  /**
   * Bypasses providers for callers that already hold both dependencies, such as tests.
   */
  public static ItemReviewViewModel newItemReviewViewModel(
      ClickListCheckout clickListCheckout, CartHelper cartHelper) {
    return new ItemReviewViewModel(clickListCheckout, cartHelper);
  }
}
