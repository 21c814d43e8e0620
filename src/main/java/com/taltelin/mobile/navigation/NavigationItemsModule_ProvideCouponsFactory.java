package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the coupons NavItem; unlike the other items shown, it takes only a launcher factory and
 * no visibility policy factory.
 */
public final class NavigationItemsModule_ProvideCouponsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideCouponsFactory(NavigationItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // The launcher factory is fetched on every call and handed to the module.
    return proxyProvideCoupons(module, launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideCouponsFactory create(NavigationItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideCouponsFactory(module, launcherFactoryProvider);
  }

  public static NavItem proxyProvideCoupons(NavigationItemsModule instance,
      NewTaskLaunchStrategyFactory launcherFactory) {
    // A null return from provideCoupons fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideCoupons(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
