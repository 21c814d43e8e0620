package com.taltelin.mobile.testandlearn;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new TestAndLearnAnalytics on every get(), with the AnalyticsManager taken from the
 * provider at that moment.
 */
public final class TestAndLearnAnalytics_Factory implements Factory<TestAndLearnAnalytics> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TestAndLearnAnalytics_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public TestAndLearnAnalytics get() {
    return provideInstance(analyticsManagerProvider);
  }

  /**
   * Resolves the provider on each call, so it sees whatever instance the provider hands out then.
   */
  public static TestAndLearnAnalytics provideInstance(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TestAndLearnAnalytics(analyticsManagerProvider.get());
  }

  public static TestAndLearnAnalytics_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TestAndLearnAnalytics_Factory(analyticsManagerProvider);
  }

  /**
   * Skips the provider for callers that already hold an AnalyticsManager.
   */
  public static TestAndLearnAnalytics newTestAndLearnAnalytics(
      AnalyticsManager analyticsManager) {
    return new TestAndLearnAnalytics(analyticsManager);
  }
}
