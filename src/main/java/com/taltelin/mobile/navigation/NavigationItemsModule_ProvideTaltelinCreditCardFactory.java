package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the credit card NavItem; it uses the value-based BootstrapValueVisibilityPolicyFactory
 * instead of BootstrapVisibilityPolicyFactory.
 */
public final class NavigationItemsModule_ProvideTaltelinCreditCardFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapValueVisibilityPolicyFactory> factoryProvider;

  private final Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideTaltelinCreditCardFactory(NavigationItemsModule module,
      Provider<BootstrapValueVisibilityPolicyFactory> factoryProvider,
      Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // A new item is built on every call.
    return provideInstance(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<BootstrapValueVisibilityPolicyFactory> factoryProvider,
      Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider) {
    // Policy factory first, custom tab launch strategy second, matching the module method's
    // signature.
    return proxyProvideTaltelinCreditCard(module, factoryProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideTaltelinCreditCardFactory create(
      NavigationItemsModule module,
      Provider<BootstrapValueVisibilityPolicyFactory> factoryProvider,
      Provider<BootstrapCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideTaltelinCreditCardFactory(module, factoryProvider, launchStrategyProvider);
  }

  public static NavItem proxyProvideTaltelinCreditCard(NavigationItemsModule instance,
      BootstrapValueVisibilityPolicyFactory factory, BootstrapCustomTabLaunchStrategy launchStrategy) {
    // A null from provideTaltelinCreditCard throws here instead of returning null.
    return Preconditions.checkNotNull(instance.provideTaltelinCreditCard(factory, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
