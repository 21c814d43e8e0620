package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the deli and bakery NavItem from a bootstrap visibility policy factory and a deli
 * bakery link launch strategy.
 */
public final class NavigationItemsModule_ProvideDeliBakeryFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<DeliBakeryLinkLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideDeliBakeryFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<DeliBakeryLinkLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // Each call builds a new item; any sharing depends on how the providers are scoped.
    return provideInstance(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<DeliBakeryLinkLaunchStrategy> launchStrategyProvider) {
    // Both dependencies are resolved at call time, not when the factory is constructed.
    return proxyProvideDeliBakery(module, factoryProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideDeliBakeryFactory create(
      NavigationItemsModule module, Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<DeliBakeryLinkLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideDeliBakeryFactory(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem proxyProvideDeliBakery(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, DeliBakeryLinkLaunchStrategy launchStrategy) {
    // A null from provideDeliBakery becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeliBakery(factory, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
