/*
 * Produces a NavItem by taking a NewTaskLaunchStrategyFactory from its provider and passing it to
 * the module's provider method, rejecting a null result. get() delegates to the static
 * provideInstance, which resolves the provider and hands the value to the proxy that invokes the
 * module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideGiftCard; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideGiftCardFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Resolved again on each get(); whether the same factory object comes back each time depends on
   * this provider's own scoping.
   */
  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideGiftCardFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return proxyProvideGiftCard(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideGiftCardFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideGiftCardFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideGiftCard(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null NavItem.
    return Preconditions.checkNotNull(instance.provideGiftCard(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
