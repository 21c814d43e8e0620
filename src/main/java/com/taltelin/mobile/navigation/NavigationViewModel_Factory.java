package com.taltelin.mobile.navigation;

import com.taltelin.mobile.navigation.analytics.NavigationAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NavigationViewModel; both dependencies come from providers and are resolved
 * per instance.
 */
public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  /**
   * Providers are held so that Navigation and NavigationAnalytics are not resolved until get().
   */
  private final Provider<Navigation> navigationProvider;

  private final Provider<NavigationAnalytics> navigationAnalyticsProvider;

  public NavigationViewModel_Factory(Provider<Navigation> navigationProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider) {
    this.navigationProvider = navigationProvider;
    this.navigationAnalyticsProvider = navigationAnalyticsProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Every call returns a new view model; no instance is cached here.
    return provideInstance(navigationProvider, navigationAnalyticsProvider);
  }

  public static NavigationViewModel provideInstance(Provider<Navigation> navigationProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider) {
    // Navigation is resolved before NavigationAnalytics, so a failure in the first stops the
    // second from being requested.
    return new NavigationViewModel(navigationProvider.get(), navigationAnalyticsProvider.get());
  }

  public static NavigationViewModel_Factory create(Provider<Navigation> navigationProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider) {
    return new NavigationViewModel_Factory(navigationProvider, navigationAnalyticsProvider);
  }

  /**
   * Builds directly from resolved instances, bypassing the providers.
   */
  public static NavigationViewModel newNavigationViewModel(Navigation navigation,
      NavigationAnalytics navigationAnalytics) {
    return new NavigationViewModel(navigation, navigationAnalytics);
  }
}
