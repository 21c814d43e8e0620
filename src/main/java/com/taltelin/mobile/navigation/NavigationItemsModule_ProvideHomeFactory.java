/*
 * Produces a NavItem by resolving a HomeLaunchStrategy from its provider and passing it to the
 * module's provider method, rejecting a null result. get() delegates to provideInstance, which
 * performs the lookup, and then to the proxy that calls the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideHome; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideHomeFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Read on every get() and never cached here, so each NavItem gets whatever this provider returns
   * at that call.
   */
  private final Provider<HomeLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideHomeFactory(NavigationItemsModule module, Provider<HomeLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<HomeLaunchStrategy> launchStrategyProvider) {
    return proxyProvideHome(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideHomeFactory create(NavigationItemsModule module, Provider<HomeLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideHomeFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideHome(NavigationItemsModule instance, HomeLaunchStrategy launchStrategy) {
    // checkNotNull turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHome(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
