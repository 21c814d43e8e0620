package com.taltelin.mobile.onboarding;

import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds StartOnboardingHelper from a data loader and a FeatureOnBoarding.
 */
public final class StartOnboardingHelper_Factory implements Factory<StartOnboardingHelper> {
  private final Provider<OnboardingDataLoader> dataLoaderProvider;

  private final Provider<FeatureOnBoarding> featureOnBoardingProvider;

  public StartOnboardingHelper_Factory(Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    this.dataLoaderProvider = dataLoaderProvider;
    this.featureOnBoardingProvider = featureOnBoardingProvider;
  }

  @Override
  public StartOnboardingHelper get() {
    // Providers are read on each get(), so each helper receives whatever instances those providers
    // return then.
    return provideInstance(dataLoaderProvider, featureOnBoardingProvider);
  }

  public static StartOnboardingHelper provideInstance(
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    return new StartOnboardingHelper(dataLoaderProvider.get(), featureOnBoardingProvider.get());
  }

  public static StartOnboardingHelper_Factory create(
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    return new StartOnboardingHelper_Factory(dataLoaderProvider, featureOnBoardingProvider);
  }

  /**
   * Builds directly from given values, bypassing the providers.
   */
  public static StartOnboardingHelper newStartOnboardingHelper(OnboardingDataLoader dataLoader,
      FeatureOnBoarding featureOnBoarding) {
    return new StartOnboardingHelper(dataLoader, featureOnBoarding);
  }
}
