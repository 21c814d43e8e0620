/*
 * Builds the loyalty card NavItem for Dagger. Each get() pulls a LoyaltyCardLaunchStrategy and an
 * AuthenticatedVisibilityPolicy from their providers and passes them through
 * proxyProvideBannerCard to provideBannerCard. The static provideInstance and proxy methods let
 * the same steps run without a factory instance.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideBannerCard; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideBannerCardFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<LoyaltyCardLaunchStrategy> launchStrategyProvider;

  /**
   * Supplies the sign-in policy that the item carries as its visibilityPolicy.
   */
  private final Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider;

  public NavigationItemsModule_ProvideBannerCardFactory(NavigationItemsModule module, Provider<LoyaltyCardLaunchStrategy> launchStrategyProvider, Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
    this.authenticatedVisibilityPolicyProvider = authenticatedVisibilityPolicyProvider;
  }

  @Override
  public NavItem get() {
    // Nothing is memoized here; any reuse of objects comes from how the providers themselves were
    // bound.
    return provideInstance(module, launchStrategyProvider, authenticatedVisibilityPolicyProvider);
  }

  public static NavItem provideInstance(NavigationItemsModule module, Provider<LoyaltyCardLaunchStrategy> launchStrategyProvider, Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider) {
    // Both providers are read before the module is called, so a failure in either one stops the
    // item from being built.
    return proxyProvideBannerCard(module, launchStrategyProvider.get(), authenticatedVisibilityPolicyProvider.get());
  }

  public static NavigationItemsModule_ProvideBannerCardFactory create(NavigationItemsModule module, Provider<LoyaltyCardLaunchStrategy> launchStrategyProvider, Provider<AuthenticatedVisibilityPolicy> authenticatedVisibilityPolicyProvider) {
    return new NavigationItemsModule_ProvideBannerCardFactory(module, launchStrategyProvider, authenticatedVisibilityPolicyProvider);
  }

  public static NavItem proxyProvideBannerCard(NavigationItemsModule instance, LoyaltyCardLaunchStrategy launchStrategy, AuthenticatedVisibilityPolicy authenticatedVisibilityPolicy) {
    // checkNotNull turns a null item into an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBannerCard(launchStrategy, authenticatedVisibilityPolicy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
