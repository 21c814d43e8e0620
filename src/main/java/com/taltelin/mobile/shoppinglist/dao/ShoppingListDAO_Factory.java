package com.taltelin.mobile.shoppinglist.dao;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ShoppingListDAO; nothing is cached here, so any sharing of one instance
 * depends on how the binding is scoped.
 */
public final class ShoppingListDAO_Factory implements Factory<ShoppingListDAO> {
  private final Provider<TaltelinContext> contextProvider;

  public ShoppingListDAO_Factory(Provider<TaltelinContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShoppingListDAO get() {
    return provideInstance(contextProvider);
  }

  /**
   * The context provider is read on every call, so each DAO gets whatever context the provider
   * supplies at that moment.
   */
  public static ShoppingListDAO provideInstance(Provider<TaltelinContext> contextProvider) {
    return new ShoppingListDAO(contextProvider.get());
  }

  /**
   * Creates a factory for {@code ShoppingListDAO}.
   */
  public static ShoppingListDAO_Factory create(Provider<TaltelinContext> contextProvider) {
    return new ShoppingListDAO_Factory(contextProvider);
  }

  /**
   * Proxies the constructor of {@code ShoppingListDAO}.
   */
  public static ShoppingListDAO newShoppingListDAO(TaltelinContext context) {
    return new ShoppingListDAO(context);
  }
}
