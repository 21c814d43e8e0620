package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the OptUp NavItem, which launches through an external app launch strategy factory.
 */
public final class NavigationItemsModule_ProvideOptUpFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideOptUpFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    // Not cached: every call asks the module for a new item.
    return provideInstance(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    // Visibility factory first, then the external app launcher factory, in the module's parameter
    // order.
    return proxyProvideOptUp(module, factoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideOptUpFactory create(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideOptUpFactory(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem proxyProvideOptUp(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, ExternalAppLaunchStrategyFactory launcherFactory) {
    // A null result from provideOptUp throws here.
    return Preconditions.checkNotNull(instance.provideOptUp(factory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
