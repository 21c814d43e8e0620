package com.taltelin.mobile.onboarding.service;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OnboardingDataLoader from a TaltelinContext provider; each get() creates a new instance
 * unless a scope is applied where this factory is bound.
 */
public final class OnboardingDataLoader_Factory implements Factory<OnboardingDataLoader> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public OnboardingDataLoader_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public OnboardingDataLoader get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * Reads the provider at call time, so the TaltelinContext is obtained per instance created.
   */
  public static OnboardingDataLoader provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new OnboardingDataLoader(taltelinContextProvider.get());
  }

  public static OnboardingDataLoader_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new OnboardingDataLoader_Factory(taltelinContextProvider);
  }

  public static OnboardingDataLoader newOnboardingDataLoader(TaltelinContext taltelinContext) {
    return new OnboardingDataLoader(taltelinContext);
  }
}
