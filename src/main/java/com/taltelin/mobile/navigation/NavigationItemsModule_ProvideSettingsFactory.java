/*
 * Produces a NavItem by taking a NewTaskLaunchStrategyFactory from its provider and passing it to
 * the module's provider method, rejecting a null result. get() delegates to provideInstance, which
 * resolves the provider, and then to the proxy that invokes the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideSettings; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideSettingsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Asked for a NewTaskLaunchStrategyFactory on every get(); how long that object lives is decided
   * by the provider.
   */
  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideSettingsFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return proxyProvideSettings(module, launcherFactoryProvider.get());
  }

  /**
   * Same as the constructor; building the factory triggers no lookup.
   */
  public static NavigationItemsModule_ProvideSettingsFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideSettingsFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideSettings(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSettings(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
