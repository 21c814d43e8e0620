package com.taltelin.mobile.analytics.events.common;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get call builds a new helper from the current TaltelinContext provider value.
 */
public final class NavigateAnalyticsHelper_Factory implements Factory<NavigateAnalyticsHelper> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public NavigateAnalyticsHelper_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public NavigateAnalyticsHelper get() {
    // No caching here, so repeated calls return distinct instances.
    return provideInstance(taltelinContextProvider);
  }

  public static NavigateAnalyticsHelper provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // The provider is read on every call, not once at factory creation.
    return new NavigateAnalyticsHelper(taltelinContextProvider.get());
  }

  public static NavigateAnalyticsHelper_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new NavigateAnalyticsHelper_Factory(taltelinContextProvider);
  }

  /**
   * Builds directly from a supplied context without going through a provider.
   */
  public static NavigateAnalyticsHelper newNavigateAnalyticsHelper(TaltelinContext taltelinContext) {
    return new NavigateAnalyticsHelper(taltelinContext);
  }
}
