package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the banner direct link NavItem by calling the module's provideBannerDirectLink method.
 */
public final class NavigationItemsModule_ProvideBannerDirectLinkFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  private final Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider;

  public NavigationItemsModule_ProvideBannerDirectLinkFactory(NavigationItemsModule module,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
    this.visibilityFactoryProvider = visibilityFactoryProvider;
  }

  @Override
  public NavItem get() {
    // Not scoped here: each get() asks the module for a new item.
    return provideInstance(module, launchStrategyProvider, visibilityFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider) {
    // Launch strategy is fetched before the visibility factory, matching the order of the module
    // method's parameters.
    return proxyProvideBannerDirectLink(module, launchStrategyProvider.get(), visibilityFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideBannerDirectLinkFactory create(
      NavigationItemsModule module,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider,
      Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider) {
    return new NavigationItemsModule_ProvideBannerDirectLinkFactory(module, launchStrategyProvider, visibilityFactoryProvider);
  }

  public static NavItem proxyProvideBannerDirectLink(NavigationItemsModule instance,
      BannerizedCustomTabLaunchStrategy launchStrategy,
      BootstrapVisibilityPolicyFactory visibilityFactory) {
    // A null item from the module throws NullPointerException with this message instead of
    // spreading a null NavItem.
    return Preconditions.checkNotNull(instance.provideBannerDirectLink(launchStrategy, visibilityFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
