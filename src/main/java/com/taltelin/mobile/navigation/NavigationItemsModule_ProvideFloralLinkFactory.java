/*
 * Builds the floral web-link NavItem for Dagger. Each get() reads a
 * BannerizedCustomTabLaunchStrategy from its provider and passes it to provideFloralLink via
 * proxyProvideFloralLink, which rejects a null.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideFloralLink; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideFloralLinkFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Only the launch strategy is injected; the address is a string resource fixed in the module.
   */
  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideFloralLinkFactory(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    // One provider read per call, after which the module builds a new ExternalLink around the
    // strategy.
    return proxyProvideFloralLink(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideFloralLinkFactory create(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideFloralLinkFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideFloralLink(NavigationItemsModule instance, BannerizedCustomTabLaunchStrategy launchStrategy) {
    // checkNotNull throws with this message on a null item.
    return Preconditions.checkNotNull(instance.provideFloralLink(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
