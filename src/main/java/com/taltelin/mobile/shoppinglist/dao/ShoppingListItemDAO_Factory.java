package com.taltelin.mobile.shoppinglist.dao;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ShoppingListItemDAO; nothing is cached in this factory, so any reuse of
 * one instance depends on how the binding is scoped.
 */
public final class ShoppingListItemDAO_Factory implements Factory<ShoppingListItemDAO> {
  private final Provider<TaltelinContext> contextProvider;

  public ShoppingListItemDAO_Factory(Provider<TaltelinContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShoppingListItemDAO get() {
    return provideInstance(contextProvider);
  }

  /**
   * The provider is asked for a context on every call, so two DAOs built here can hold different
   * contexts if the provider allows it.
   */
  public static ShoppingListItemDAO provideInstance(Provider<TaltelinContext> contextProvider) {
    return new ShoppingListItemDAO(contextProvider.get());
  }

  /**
   * Creates a factory for {@code ShoppingListItemDAO}.
   */
  public static ShoppingListItemDAO_Factory create(Provider<TaltelinContext> contextProvider) {
    return new ShoppingListItemDAO_Factory(contextProvider);
  }

  /**
   * Proxies the constructor of {@code ShoppingListItemDAO}.
   */
  public static ShoppingListItemDAO newShoppingListItemDAO(TaltelinContext context) {
    return new ShoppingListItemDAO(context);
  }
}
