/*
 * Produces a NavItem by resolving a BannerizedCustomTabLaunchStrategy from its provider and
 * passing it to the module's provider method, rejecting a null result. get() delegates to the
 * static provideInstance, which performs the lookup, and then to the proxy that makes the module
 * call.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideMoneyServices; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideMoneyServicesFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Queried on each get(), so the item receives the instance this provider yields at that moment.
   */
  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideMoneyServicesFactory(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return proxyProvideMoneyServices(module, launchStrategyProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it neither resolves the provider nor calls the module.
   */
  public static NavigationItemsModule_ProvideMoneyServicesFactory create(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideMoneyServicesFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideMoneyServices(NavigationItemsModule instance, BannerizedCustomTabLaunchStrategy launchStrategy) {
    // A null from the module triggers a NullPointerException with this message instead of a null
    // return.
    return Preconditions.checkNotNull(instance.provideMoneyServices(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
