/*
 * Produces a NavItem from the module's provider method, which needs both a
 * ShoppingListLaunchStrategy and a ShoppingListBadgeStrategy, and rejects a null result. get()
 * passes through provideInstance, which resolves both dependencies from their providers, into the
 * proxy that invokes the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideLists; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideListsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<ShoppingListLaunchStrategy> launchStrategyProvider;

  /**
   * Resolved on each get() alongside the launch strategy; this factory caches neither value.
   */
  private final Provider<ShoppingListBadgeStrategy> badgeStrategyProvider;

  public NavigationItemsModule_ProvideListsFactory(NavigationItemsModule module, Provider<ShoppingListLaunchStrategy> launchStrategyProvider, Provider<ShoppingListBadgeStrategy> badgeStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
    this.badgeStrategyProvider = badgeStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider, badgeStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<ShoppingListLaunchStrategy> launchStrategyProvider, Provider<ShoppingListBadgeStrategy> badgeStrategyProvider) {
    // Java evaluates arguments left to right, so the launch strategy provider is queried before
    // the badge strategy provider; an exception from the first means the second is never asked.
    return proxyProvideLists(module, launchStrategyProvider.get(), badgeStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideListsFactory create(NavigationItemsModule module, Provider<ShoppingListLaunchStrategy> launchStrategyProvider, Provider<ShoppingListBadgeStrategy> badgeStrategyProvider) {
    return new NavigationItemsModule_ProvideListsFactory(module, launchStrategyProvider, badgeStrategyProvider);
  }

  public static NavItem proxyProvideLists(NavigationItemsModule instance, ShoppingListLaunchStrategy launchStrategy, ShoppingListBadgeStrategy badgeStrategy) {
    // A null result fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLists(launchStrategy, badgeStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
