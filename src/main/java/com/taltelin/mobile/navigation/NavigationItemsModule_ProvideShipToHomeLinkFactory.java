package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ship-to-home NavItem from a visibility policy factory and a bannerized custom tab
 * launch strategy.
 */
public final class NavigationItemsModule_ProvideShipToHomeLinkFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideShipToHomeLinkFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // Not scoped here; how often the item is rebuilt depends on the graph that calls this factory.
    return provideInstance(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    // Here the visibility factory comes first, the reverse of the banner direct link factory, to
    // match this module method's signature.
    return proxyProvideShipToHomeLink(module, factoryProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideShipToHomeLinkFactory create(
      NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideShipToHomeLinkFactory(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem proxyProvideShipToHomeLink(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, BannerizedCustomTabLaunchStrategy launchStrategy) {
    // A null from provideShipToHomeLink throws here instead of entering the navigation list.
    return Preconditions.checkNotNull(instance.provideShipToHomeLink(factory, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
