/*
 * Builds the contact-us NavItem for Dagger from the module and a single
 * NewTaskLaunchStrategyFactory provider. get() goes through provideInstance, which reads the
 * provider, and then proxyProvideContactUs, which calls the module and rejects a null result.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideContactUs; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideContactUsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Read once per get(); the module picks the customer service screen from the factory it yields.
   */
  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideContactUsFactory(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return proxyProvideContactUs(module, launcherFactoryProvider.get());
  }

  /**
   * Creating the factory reads nothing from the provider; the first read happens on get().
   */
  public static NavigationItemsModule_ProvideContactUsFactory create(NavigationItemsModule module, Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideContactUsFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideContactUs(NavigationItemsModule instance, NewTaskLaunchStrategyFactory launcherFactory) {
    // A null item throws a NullPointerException with the @Provides message.
    return Preconditions.checkNotNull(instance.provideContactUs(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
