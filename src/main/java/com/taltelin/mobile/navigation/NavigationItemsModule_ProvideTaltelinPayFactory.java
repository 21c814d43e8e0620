/*
 * Produces a NavItem from the module's provider method, which takes a
 * BootstrapVisibilityPolicyFactory and a NewTaskLaunchStrategyFactory, both resolved from
 * providers, and rejects a null result. get() passes through provideInstance, which resolves the
 * two dependencies, into the proxy that calls the module and checks the returned value.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideTaltelinPay; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideTaltelinPayFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Supplies the first argument of the module method.
   */
  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideTaltelinPayFactory(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // Left-to-right evaluation queries factoryProvider before launcherFactoryProvider; if the
    // first throws, the second is never asked and the module never runs.
    return proxyProvideTaltelinPay(module, factoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideTaltelinPayFactory create(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideTaltelinPayFactory(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem proxyProvideTaltelinPay(NavigationItemsModule instance, BootstrapVisibilityPolicyFactory factory, NewTaskLaunchStrategyFactory launcherFactory) {
    // The visibility factory is passed first and the launcher factory second; a null return fails
    // with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideTaltelinPay(factory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
