/*
 * Produces a NavItem by resolving a ShopDepartmentsLaunchStrategy from its provider and passing it
 * to the module's provider method, rejecting a null result. get() delegates to provideInstance,
 * which performs the lookup, and then to the proxy that calls the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideShop; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideShopFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * The only dependency, fetched once per get().
   */
  private final Provider<ShopDepartmentsLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideShopFactory(NavigationItemsModule module, Provider<ShopDepartmentsLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  /**
   * Repeats the provider lookup and the module call on every invocation; no result is retained in
   * a field.
   */
  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<ShopDepartmentsLaunchStrategy> launchStrategyProvider) {
    return proxyProvideShop(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideShopFactory create(NavigationItemsModule module, Provider<ShopDepartmentsLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideShopFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideShop(NavigationItemsModule instance, ShopDepartmentsLaunchStrategy launchStrategy) {
    // checkNotNull converts a null result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideShop(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
