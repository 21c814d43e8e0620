/*
 * Builds the cart NavItem for Dagger. Each get() reads the feature-policy factory, the launcher
 * factory and the CartBadgeStrategy from their providers, and passes them in that order through
 * proxyProvideCart to the module's provideCart. The four fields are set once in the constructor
 * and never change.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideCart; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideCartFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  /**
   * Only the cart and lists items in the module take a badge strategy, and this provider feeds the
   * cart's.
   */
  private final Provider<CartBadgeStrategy> badgeStrategyProvider;

  public NavigationItemsModule_ProvideCartFactory(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider, Provider<CartBadgeStrategy> badgeStrategyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
    this.badgeStrategyProvider = badgeStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, factoryProvider, launcherFactoryProvider, badgeStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider, Provider<CartBadgeStrategy> badgeStrategyProvider) {
    // This makes three provider reads per call, and each may yield a fresh object unless its
    // binding is scoped.
    return proxyProvideCart(module, factoryProvider.get(), launcherFactoryProvider.get(), badgeStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideCartFactory create(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider, Provider<CartBadgeStrategy> badgeStrategyProvider) {
    // create only wraps the four arguments; it reads none of the providers yet.
    return new NavigationItemsModule_ProvideCartFactory(module, factoryProvider, launcherFactoryProvider, badgeStrategyProvider);
  }

  public static NavItem proxyProvideCart(NavigationItemsModule instance, BootstrapVisibilityPolicyFactory factory, NewTaskLaunchStrategyFactory launcherFactory, CartBadgeStrategy badgeStrategy) {
    // A null from provideCart throws with the @Provides message.
    return Preconditions.checkNotNull(instance.provideCart(factory, launcherFactory, badgeStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
