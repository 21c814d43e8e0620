/*
 * Produces a NavItem by resolving a CustomTabLaunchStrategy from its provider and passing it to
 * the module's provider method, rejecting a null result. get() delegates to provideInstance, which
 * performs the lookup, and then to the proxy that calls the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideLittleClinic; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideLittleClinicFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<CustomTabLaunchStrategy> launchStrategyProvider;

  /**
   * Stores both references as given; nothing is validated or resolved until get() is called.
   */
  public NavigationItemsModule_ProvideLittleClinicFactory(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    // The provider is queried before the module is consulted, so an exception inside the provider
    // means the module is never called.
    return proxyProvideLittleClinic(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideLittleClinicFactory create(NavigationItemsModule module, Provider<CustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideLittleClinicFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideLittleClinic(NavigationItemsModule instance, CustomTabLaunchStrategy launchStrategy) {
    return Preconditions.checkNotNull(instance.provideLittleClinic(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
