package com.taltelin.mobile.testandlearn;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new TestAndLearnUtils on every get(); neither dependency is held between calls.
 */
public final class TestAndLearnUtils_Factory implements Factory<TestAndLearnUtils> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TestAndLearnAnalytics> analyticsProvider;

  public TestAndLearnUtils_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TestAndLearnAnalytics> analyticsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TestAndLearnUtils get() {
    return provideInstance(taltelinContextProvider, analyticsProvider);
  }

  public static TestAndLearnUtils provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TestAndLearnAnalytics> analyticsProvider) {
    // The context provider is resolved before the analytics provider, so a failure in the first
    // means the second is never asked.
    return new TestAndLearnUtils(taltelinContextProvider.get(), analyticsProvider.get());
  }

  public static TestAndLearnUtils_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TestAndLearnAnalytics> analyticsProvider) {
    return new TestAndLearnUtils_Factory(taltelinContextProvider, analyticsProvider);
  }

  /**
   * Takes ready instances, for callers that resolve the dependencies themselves.
   */
  public static TestAndLearnUtils newTestAndLearnUtils(TaltelinContext taltelinContext,
      TestAndLearnAnalytics analytics) {
    return new TestAndLearnUtils(taltelinContext, analytics);
  }
}
