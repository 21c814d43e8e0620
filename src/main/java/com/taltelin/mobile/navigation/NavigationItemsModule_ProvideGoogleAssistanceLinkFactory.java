/*
 * Produces a NavItem by resolving a BannerizedCustomTabLaunchStrategy from its provider and
 * passing it to the module's provider method, rejecting a null result. get() goes through the
 * static provideInstance, which performs the lookup, into the proxy, which makes the module call
 * and null-checks what it returns.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideGoogleAssistanceLink; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideGoogleAssistanceLinkFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideGoogleAssistanceLinkFactory(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  /**
   * Static, so it can build the item without a factory instance; it calls
   * launchStrategyProvider.get() before the module is touched.
   */
  public static NavItem provideInstance(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return proxyProvideGoogleAssistanceLink(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideGoogleAssistanceLinkFactory create(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideGoogleAssistanceLinkFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideGoogleAssistanceLink(NavigationItemsModule instance, BannerizedCustomTabLaunchStrategy launchStrategy) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGoogleAssistanceLink(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
