/*
 * Produces a NavItem by resolving a WeeklyAdsLaunchStrategy from its provider and passing it to
 * the module's provider method, rejecting a null result. get() delegates to provideInstance, which
 * performs the lookup, and then to the proxy that makes the module call.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideWeeklyAd; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideWeeklyAdFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Resolved on every get(); nothing is cached in this factory.
   */
  private final Provider<WeeklyAdsLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideWeeklyAdFactory(NavigationItemsModule module, Provider<WeeklyAdsLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<WeeklyAdsLaunchStrategy> launchStrategyProvider) {
    // Fetches the strategy first and only then calls the module, so an exception from the provider
    // aborts the call before the module is consulted.
    return proxyProvideWeeklyAd(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideWeeklyAdFactory create(NavigationItemsModule module, Provider<WeeklyAdsLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideWeeklyAdFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideWeeklyAd(NavigationItemsModule instance, WeeklyAdsLaunchStrategy launchStrategy) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideWeeklyAd(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
