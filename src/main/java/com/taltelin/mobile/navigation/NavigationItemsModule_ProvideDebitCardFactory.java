package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the prepaid debit card NavItem from a bootstrap visibility policy factory and a prepaid
 * debit card launch strategy.
 */
public final class NavigationItemsModule_ProvideDebitCardFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<PrepaidDebitCardLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideDebitCardFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<PrepaidDebitCardLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<PrepaidDebitCardLaunchStrategy> launchStrategyProvider) {
    // The visibility factory is fetched before the launch strategy, in the order the module method
    // takes them.
    return proxyProvideDebitCard(module, factoryProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideDebitCardFactory create(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<PrepaidDebitCardLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideDebitCardFactory(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem proxyProvideDebitCard(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, PrepaidDebitCardLaunchStrategy launchStrategy) {
    // A null result from provideDebitCard throws here, so callers never get a null NavItem.
    return Preconditions.checkNotNull(instance.provideDebitCard(factory, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
