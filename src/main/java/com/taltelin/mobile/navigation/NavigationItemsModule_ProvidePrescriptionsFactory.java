/*
 * Produces a NavItem from the module's provider method, which takes a
 * BootstrapVisibilityPolicyFactory and a PharmacyLaunchStrategy, both resolved from providers, and
 * rejects a null result. get() passes through provideInstance, which resolves the two
 * dependencies, into the proxy that calls the module and checks the returned value.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.pharmacy.home.PharmacyLaunchStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.providePrescriptions; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvidePrescriptionsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Supplies the BootstrapVisibilityPolicyFactory passed as the module method's first argument.
   */
  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<PharmacyLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvidePrescriptionsFactory(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<PharmacyLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<PharmacyLaunchStrategy> launchStrategyProvider) {
    // Arguments evaluate left to right, so factoryProvider.get() runs before
    // launchStrategyProvider.get(); if the first throws, the second is never queried and the
    // module is not called.
    return proxyProvidePrescriptions(module, factoryProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvidePrescriptionsFactory create(NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider, Provider<PharmacyLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvidePrescriptionsFactory(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem proxyProvidePrescriptions(NavigationItemsModule instance, BootstrapVisibilityPolicyFactory factory, PharmacyLaunchStrategy launchStrategy) {
    // The module receives the visibility factory first, then the launch strategy; a null return
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePrescriptions(factory, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
