package com.taltelin.mobile.navigation.analytics;

import com.taltelin.mobile.analytics.events.common.NavigateAnalyticsHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new NavigationAnalytics on every get(); nothing here caches the result, so any sharing
 * has to come from the providers or the component's scope.
 */
public final class NavigationAnalytics_Factory implements Factory<NavigationAnalytics> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<NavigateAnalyticsHelper> analyticsHelperProvider;

  public NavigationAnalytics_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<NavigateAnalyticsHelper> analyticsHelperProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public NavigationAnalytics get() {
    return provideInstance(taltelinContextProvider, analyticsHelperProvider);
  }

  public static NavigationAnalytics provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<NavigateAnalyticsHelper> analyticsHelperProvider) {
    // Each provider is asked once per call, in this order, so a scoped provider hands back its
    // shared instance and an unscoped one a fresh object.
    return new NavigationAnalytics(taltelinContextProvider.get(), analyticsHelperProvider.get());
  }

  public static NavigationAnalytics_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<NavigateAnalyticsHelper> analyticsHelperProvider) {
    return new NavigationAnalytics_Factory(taltelinContextProvider, analyticsHelperProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the object without going through
   * providers.
   */
  public static NavigationAnalytics newNavigationAnalytics(TaltelinContext taltelinContext,
      NavigateAnalyticsHelper analyticsHelper) {
    return new NavigationAnalytics(taltelinContext, analyticsHelper);
  }
}
