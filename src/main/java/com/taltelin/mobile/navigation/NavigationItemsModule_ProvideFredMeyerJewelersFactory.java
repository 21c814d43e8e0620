/*
 * Produces a NavItem by resolving a CustomTabLaunchStrategy from its provider and passing it to
 * the module's provider method, failing on a null result; get() runs through provideInstance,
 * which resolves the dependency, and then the proxy, which calls the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideFredMeyerJewelers; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideFredMeyerJewelersFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<CustomTabLaunchStrategy> launchStrategyProvider;

  /**
   * References are stored unchecked, so a null module or provider shows up only as a
   * NullPointerException once get() runs.
   */
  public NavigationItemsModule_ProvideFredMeyerJewelersFactory(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    return proxyProvideFredMeyerJewelers(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideFredMeyerJewelersFactory create(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideFredMeyerJewelersFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideFredMeyerJewelers(NavigationItemsModule instance, CustomTabLaunchStrategy launchStrategy) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // get() never yields null.
    return Preconditions.checkNotNull(instance.provideFredMeyerJewelers(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
