package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the native purchase history NavItem, combining a bootstrap visibility policy factory
 * with a new task launcher factory.
 */
public final class NavigationItemsModule_ProvideNativePurchaseHistoryFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideNativePurchaseHistoryFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    // Providers are read on every call, so each get() may produce a differently configured item.
    return provideInstance(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // Dependencies are passed in the order provideNativePurchaseHistory declares them.
    return proxyProvideNativePurchaseHistory(module, factoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideNativePurchaseHistoryFactory create(
      NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideNativePurchaseHistoryFactory(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavItem proxyProvideNativePurchaseHistory(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, NewTaskLaunchStrategyFactory launcherFactory) {
    // A null from the module method turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNativePurchaseHistory(factory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
