package com.taltelin.mobile.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WeeklyAdsLaunchStrategy whose only dependency is a Context.
 */
public final class WeeklyAdsLaunchStrategy_Factory implements Factory<WeeklyAdsLaunchStrategy> {
  private final Provider<Context> contextProvider;

  public WeeklyAdsLaunchStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WeeklyAdsLaunchStrategy get() {
    // The Context provider is resolved on each call, and a new strategy is returned every time.
    return provideInstance(contextProvider);
  }

  public static WeeklyAdsLaunchStrategy provideInstance(Provider<Context> contextProvider) {
    return new WeeklyAdsLaunchStrategy(contextProvider.get());
  }

  public static WeeklyAdsLaunchStrategy_Factory create(Provider<Context> contextProvider) {
    return new WeeklyAdsLaunchStrategy_Factory(contextProvider);
  }

  /**
   * Builds one directly from a Context in hand.
   */
  public static WeeklyAdsLaunchStrategy newWeeklyAdsLaunchStrategy(Context context) {
    return new WeeklyAdsLaunchStrategy(context);
  }
}
