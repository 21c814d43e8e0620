/*
 * Produces a NavItem by resolving a RewardsLaunchStrategy from its provider and passing it to the
 * module's provider method, rejecting a null result. get() delegates to provideInstance, which
 * performs the lookup, and then to the proxy that makes the module call.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideRewards; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideRewardsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<RewardsLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideRewardsFactory(NavigationItemsModule module, Provider<RewardsLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<RewardsLaunchStrategy> launchStrategyProvider) {
    // The strategy is fetched before the module call, so any exception inside the provider
    // propagates out of get() and the module is never reached.
    return proxyProvideRewards(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideRewardsFactory create(NavigationItemsModule module, Provider<RewardsLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideRewardsFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideRewards(NavigationItemsModule instance, RewardsLaunchStrategy launchStrategy) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRewards(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
