package com.taltelin.mobile.navigation;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds a NavigationMenu from the set of all ProtoItems gathered for injection.
 */
public final class NavigationMenu_Factory implements Factory<NavigationMenu> {
  /**
   * A Provider rather than a Set, so the items are only collected when a menu is built.
   */
  private final Provider<Set<NavigationMenu.ProtoItem>> itemsProvider;

  public NavigationMenu_Factory(Provider<Set<NavigationMenu.ProtoItem>> itemsProvider) {
    this.itemsProvider = itemsProvider;
  }

  @Override
  public NavigationMenu get() {
    // Each get() builds a new NavigationMenu from a freshly requested set.
    return provideInstance(itemsProvider);
  }

  public static NavigationMenu provideInstance(
      Provider<Set<NavigationMenu.ProtoItem>> itemsProvider) {
    // The set is taken at this moment; items later added to the source do not reach this menu.
    return new NavigationMenu(itemsProvider.get());
  }

  public static NavigationMenu_Factory create(
      Provider<Set<NavigationMenu.ProtoItem>> itemsProvider) {
    return new NavigationMenu_Factory(itemsProvider);
  }

  /**
   * Builds directly from a given set, skipping the provider, for callers that already hold the
   * items.
   */
  public static NavigationMenu newNavigationMenu(Set<NavigationMenu.ProtoItem> items) {
    return new NavigationMenu(items);
  }
}
