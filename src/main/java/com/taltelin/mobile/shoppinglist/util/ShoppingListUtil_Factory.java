package com.taltelin.mobile.shoppinglist.util;

import dagger.internal.Factory;

/**
 * The factory has no state, so create() always returns one shared instance, while get() makes a
 * new ShoppingListUtil each time.
 */
@SuppressWarnings("all")
public final class ShoppingListUtil_Factory implements Factory<ShoppingListUtil> {
  @Override
  public ShoppingListUtil get() {
    return provideInstance();
  }

  public static ShoppingListUtil provideInstance() {
    return newShoppingListUtil();
  }

  public static ShoppingListUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShoppingListUtil newShoppingListUtil() {
    return new ShoppingListUtil();
  }

  private static final class InstanceHolder {
    private static final ShoppingListUtil_Factory INSTANCE = new ShoppingListUtil_Factory();
  }
}
