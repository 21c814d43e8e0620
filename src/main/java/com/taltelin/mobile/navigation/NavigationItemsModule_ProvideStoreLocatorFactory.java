/*
 * Produces a NavItem by taking a NewTaskLaunchStrategyFactory from its provider and passing it to
 * the module's provider method, rejecting a null result. get() runs through provideInstance, which
 * resolves the provider, and then the proxy, which makes the module call.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideStoreLocator; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideStoreLocatorFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  /**
   * No validation happens here: a null module or provider is stored and fails later, inside get(),
   * as a NullPointerException.
   */
  public NavigationItemsModule_ProvideStoreLocatorFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // The provider is queried first and the module second, so an exception from the provider
    // leaves the module uncalled.
    return proxyProvideStoreLocator(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideStoreLocatorFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideStoreLocatorFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideStoreLocator(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideStoreLocator(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
