package com.taltelin.mobile.navigation;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds a Navigation from four providers. Each get() call asks every provider again, so this
 * factory itself never reuses a Navigation between calls.
 */
public final class Navigation_Factory implements Factory<Navigation> {
  private final Provider<Set<NavItem>> navigationItemsProvider;

  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  private final Provider<NavigationMenu> navigationMenuProvider;

  private final Provider<BottomNavigation> bottomNavigationProvider;

  public Navigation_Factory(Provider<Set<NavItem>> navigationItemsProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<NavigationMenu> navigationMenuProvider,
      Provider<BottomNavigation> bottomNavigationProvider) {
    this.navigationItemsProvider = navigationItemsProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
    this.navigationMenuProvider = navigationMenuProvider;
    this.bottomNavigationProvider = bottomNavigationProvider;
  }

  @Override
  public Navigation get() {
    // The arguments pass in the same order as the Navigation constructor; reordering them here or
    // in provideInstance would silently swap same-typed values.
    return provideInstance(navigationItemsProvider, selectedNavigationItemProvider, navigationMenuProvider, bottomNavigationProvider);
  }

  public static Navigation provideInstance(
      Provider<Set<NavItem>> navigationItemsProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<NavigationMenu> navigationMenuProvider,
      Provider<BottomNavigation> bottomNavigationProvider) {
    // Providers are resolved left to right, so the nav item set is obtained before the selected
    // item, menu and bottom navigation.
    return new Navigation(navigationItemsProvider.get(), selectedNavigationItemProvider.get(), navigationMenuProvider.get(), bottomNavigationProvider.get());
  }

  public static Navigation_Factory create(
      Provider<Set<NavItem>> navigationItemsProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<NavigationMenu> navigationMenuProvider,
      Provider<BottomNavigation> bottomNavigationProvider) {
    return new Navigation_Factory(navigationItemsProvider, selectedNavigationItemProvider, navigationMenuProvider, bottomNavigationProvider);
  }

  /**
   * Builds a Navigation from values already in hand, with no provider lookup.
   */
  public static Navigation newNavigation(Set<NavItem> navigationItems,
      SelectedNavigationItem selectedNavigationItem, NavigationMenu navigationMenu,
      BottomNavigation bottomNavigation) {
    return new Navigation(navigationItems, selectedNavigationItem, navigationMenu, bottomNavigation);
  }
}
