package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the purchase-history NavItem by handing three injected collaborators to
 * NavigationItemsModule.provideWebPurchaseHistory; a new instance is built on each get() unless a
 * scope wraps this factory.
 */
public final class NavigationItemsModule_ProvideWebPurchaseHistoryFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<InverseBootstrapVisibilityPolicyFactory> inverseBootstrapPolicyFactoryProvider;

  private final Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider;

  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideWebPurchaseHistoryFactory(NavigationItemsModule module,
      Provider<InverseBootstrapVisibilityPolicyFactory> inverseBootstrapPolicyFactoryProvider,
      Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.inverseBootstrapPolicyFactoryProvider = inverseBootstrapPolicyFactoryProvider;
    this.authenticatedVisibilityPolicyProvider = authenticatedVisibilityPolicyProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // The providers are resolved on every call, so each NavItem gets whatever instances the
    // providers hand out at that moment.
    return provideInstance(module, inverseBootstrapPolicyFactoryProvider, authenticatedVisibilityPolicyProvider, launchStrategyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module,
      Provider<InverseBootstrapVisibilityPolicyFactory> inverseBootstrapPolicyFactoryProvider,
      Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    // All three providers are read before the module method runs; if any provider throws, the
    // module is never called.
    return proxyProvideWebPurchaseHistory(module, inverseBootstrapPolicyFactoryProvider.get(), authenticatedVisibilityPolicyProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideWebPurchaseHistoryFactory create(
      NavigationItemsModule module,
      Provider<InverseBootstrapVisibilityPolicyFactory> inverseBootstrapPolicyFactoryProvider,
      Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider,
      Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideWebPurchaseHistoryFactory(module, inverseBootstrapPolicyFactoryProvider, authenticatedVisibilityPolicyProvider, launchStrategyProvider);
  }

  public static NavItem proxyProvideWebPurchaseHistory(NavigationItemsModule instance,
      InverseBootstrapVisibilityPolicyFactory inverseBootstrapPolicyFactory,
      AuthenticatedVisibilityPolicy authenticatedVisibilityPolicy,
      BannerizedCustomTabLaunchStrategy launchStrategy) {
    // Fails fast with NullPointerException when the module returns null, since the binding is not
    // marked @Nullable and callers may rely on a non-null item.
    return Preconditions.checkNotNull(instance.provideWebPurchaseHistory(inverseBootstrapPolicyFactory, authenticatedVisibilityPolicy, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
