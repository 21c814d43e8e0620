/*
 * Produces a NavItem by resolving a BannerizedCustomTabLaunchStrategy from its provider and
 * passing it to the module's provider method, rejecting a null result. get() delegates to
 * provideInstance, which performs the lookup, and then to the proxy that calls the module.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationItemsModule.provideReceiptSurvey; every get() asks the module again.
 */
public final class NavigationItemsModule_ProvideReceiptSurveyFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Resolved on each get(); this factory keeps no copy of the strategy.
   */
  private final Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideReceiptSurveyFactory(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    return provideInstance(module, launchStrategyProvider);
  }

  /**
   * Static and stateless: given the same module and provider, it repeats the lookup and the module
   * call on every invocation.
   */
  public static NavItem provideInstance(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return proxyProvideReceiptSurvey(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideReceiptSurveyFactory create(NavigationItemsModule module, Provider<BannerizedCustomTabLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideReceiptSurveyFactory(module, launchStrategyProvider);
  }

  public static NavItem proxyProvideReceiptSurvey(NavigationItemsModule instance, BannerizedCustomTabLaunchStrategy launchStrategy) {
    // A null result fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideReceiptSurvey(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
