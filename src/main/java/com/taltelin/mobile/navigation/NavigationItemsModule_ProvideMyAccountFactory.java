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
 * Dagger factory for NavigationItemsModule.provideMyAccount; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideMyAccountFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideMyAccountFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    // Nothing is cached here: each call repeats the provider lookup and the module call, so
    // whether the same NavItem object comes back across calls depends on what the module returns.
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return proxyProvideMyAccount(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideMyAccountFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideMyAccountFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideMyAccount(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // checkNotNull throws NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(instance.provideMyAccount(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
