/*
 * Produces a NavItem by taking a NewTaskLaunchStrategyFactory from its provider and passing it to
 * the module's provider method, rejecting a null result. get() runs through provideInstance, which
 * resolves the provider, and then the proxy, which invokes the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideRecipes; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideRecipesFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  /**
   * Saves the references only; the provider is first queried when get() runs, and null arguments
   * are not rejected here.
   */
  public NavigationItemsModule_ProvideRecipesFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return proxyProvideRecipes(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideRecipesFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideRecipesFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideRecipes(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // checkNotNull throws NullPointerException with this message rather than let a null NavItem
    // escape.
    return Preconditions.checkNotNull(instance.provideRecipes(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
