/*
 * Builds the FAQ NavItem for Dagger. The constructor stores the module and the launcher-factory
 * provider. Each get() reads that provider and asks provideFAQs for a new item through the static
 * proxy, which fails fast on null.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideFAQs; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideFAQsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * This is a Provider rather than the factory itself, so the value is fetched each time an item
   * is built.
   */
  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideFAQsFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // provideInstance is static, so the same call works without a factory object.
    return proxyProvideFAQs(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideFAQsFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideFAQsFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideFAQs(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // Throws with the @Provides message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFAQs(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
