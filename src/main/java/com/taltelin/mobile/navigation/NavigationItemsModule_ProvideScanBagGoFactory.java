package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Scan Bag Go NavItem; it takes the same dependency types as the OptUp factory.
 */
public final class NavigationItemsModule_ProvideScanBagGoFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideScanBagGoFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    // Each get() builds a new item from freshly fetched dependencies.
    return provideInstance(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    // Arguments follow the parameter order of provideScanBagGo.
    return proxyProvideScanBagGo(module, factoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideScanBagGoFactory create(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideScanBagGoFactory(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem proxyProvideScanBagGo(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, ExternalAppLaunchStrategyFactory launcherFactory) {
    // A null result from provideScanBagGo becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideScanBagGo(factory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
