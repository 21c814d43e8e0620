package com.taltelin.mobile.analyticsmanager;

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ErrorMessenger on every get(). Nothing is cached here.
 */
public final class ErrorMessenger_Factory implements Factory<ErrorMessenger> {
  private final Provider<AnalyticHolder> analyticHolderProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ErrorMessenger_Factory(Provider<AnalyticHolder> analyticHolderProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.analyticHolderProvider = analyticHolderProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ErrorMessenger get() {
    return provideInstance(analyticHolderProvider, taltelinContextProvider);
  }

  public static ErrorMessenger provideInstance(Provider<AnalyticHolder> analyticHolderProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ErrorMessenger(analyticHolderProvider.get(), taltelinContextProvider.get());
  }

  public static ErrorMessenger_Factory create(Provider<AnalyticHolder> analyticHolderProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ErrorMessenger_Factory(analyticHolderProvider, taltelinContextProvider);
  }

  /**
   * Builds directly from instances that are already resolved, bypassing the providers.
   */
  public static ErrorMessenger newErrorMessenger(AnalyticHolder analyticHolder,
      TaltelinContext taltelinContext) {
    return new ErrorMessenger(analyticHolder, taltelinContext);
  }
}
