package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.cart.repository.CartHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CartBadgeStrategy; the cart helper and Context are resolved on each get(),
 * not held as instances.
 */
public final class CartBadgeStrategy_Factory implements Factory<CartBadgeStrategy> {
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<Context> contextProvider;

  public CartBadgeStrategy_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<Context> contextProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CartBadgeStrategy get() {
    return provideInstance(cartHelperProvider, contextProvider);
  }

  /**
   * The cart helper comes first and the Context second, matching the constructor; swapping the
   * parameter order would not compile because the two types differ.
   */
  public static CartBadgeStrategy provideInstance(Provider<CartHelper> cartHelperProvider,
      Provider<Context> contextProvider) {
    return new CartBadgeStrategy(cartHelperProvider.get(), contextProvider.get());
  }

  public static CartBadgeStrategy_Factory create(Provider<CartHelper> cartHelperProvider,
      Provider<Context> contextProvider) {
    return new CartBadgeStrategy_Factory(cartHelperProvider, contextProvider);
  }

  public static CartBadgeStrategy newCartBadgeStrategy(CartHelper cartHelper, Context context) {
    return new CartBadgeStrategy(cartHelper, context);
  }
}
