/*
 * Builds the brand selection NavItem for Dagger. get() hands the stored module and
 * launcher-factory provider to provideInstance, which reads the provider once and calls
 * proxyProvideFamilyOfStores. That proxy calls provideFamilyOfStores and rejects a null result.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideFamilyOfStores; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideFamilyOfStoresFactory implements Factory<NavItem> {
  /**
   * The module instance whose provideFamilyOfStores is called on every get().
   */
  private final NavigationItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideFamilyOfStoresFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // The provider is read here at call time, so each item sees the factory the graph holds at
    // that moment.
    return proxyProvideFamilyOfStores(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideFamilyOfStoresFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideFamilyOfStoresFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideFamilyOfStores(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // A null item throws with the @Provides message.
    return Preconditions.checkNotNull(instance.provideFamilyOfStores(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
