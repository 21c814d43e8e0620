package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.instore.utils.InStoreSwitcher;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ShoppingListLaunchStrategy from an InStoreSwitcher, a Context and the selected
 * navigation item, in that order.
 */
public final class ShoppingListLaunchStrategy_Factory implements Factory<ShoppingListLaunchStrategy> {
  private final Provider<InStoreSwitcher> inStoreSwitcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  public ShoppingListLaunchStrategy_Factory(Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    this.inStoreSwitcherProvider = inStoreSwitcherProvider;
    this.contextProvider = contextProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
  }

  @Override
  public ShoppingListLaunchStrategy get() {
    // Each call resolves all three providers and returns a new strategy instance.
    return provideInstance(inStoreSwitcherProvider, contextProvider, selectedNavigationItemProvider);
  }

  public static ShoppingListLaunchStrategy provideInstance(
      Provider<InStoreSwitcher> inStoreSwitcherProvider, Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    // The order is switcher, context, then selected item. It must match the constructor, since it
    // differs from the context-first factories.
    return new ShoppingListLaunchStrategy(inStoreSwitcherProvider.get(), contextProvider.get(), selectedNavigationItemProvider.get());
  }

  public static ShoppingListLaunchStrategy_Factory create(
      Provider<InStoreSwitcher> inStoreSwitcherProvider, Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    return new ShoppingListLaunchStrategy_Factory(inStoreSwitcherProvider, contextProvider, selectedNavigationItemProvider);
  }

  /**
   * Builds one directly from values in hand, bypassing the providers.
   */
  public static ShoppingListLaunchStrategy newShoppingListLaunchStrategy(
      InStoreSwitcher inStoreSwitcher, Context context,
      SelectedNavigationItem selectedNavigationItem) {
    return new ShoppingListLaunchStrategy(inStoreSwitcher, context, selectedNavigationItem);
  }
}
