/*
 * Produces a NavItem by resolving a CustomTabLaunchStrategy from its provider and passing it to
 * the module's provider method, rejecting a null result. get() delegates to provideInstance, which
 * performs the lookup, and then to the proxy that calls the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideWirelessAirtime; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideWirelessAirtimeFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<CustomTabLaunchStrategy> launchStrategyProvider;

  /**
   * Stores the references without checks; failures from null arguments appear only when get()
   * runs.
   */
  public NavigationItemsModule_ProvideWirelessAirtimeFactory(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // Each call re-resolves the provider and re-invokes the module.
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    return proxyProvideWirelessAirtime(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideWirelessAirtimeFactory create(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideWirelessAirtimeFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideWirelessAirtime(NavigationItemsModule instance, CustomTabLaunchStrategy launchStrategy) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.provideWirelessAirtime(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
