package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.onboarding.FeatureOnBoarding;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Static-module variant of the helper binding, combining the loader and FeatureOnBoarding
 * providers without a module instance.
 */
public final class HomeFragmentProviderModule_ProvideStartOnboardingHelperFactory implements Factory<StartOnboardingHelper> {
  private final Provider<OnboardingDataLoader> dataLoaderProvider;

  private final Provider<FeatureOnBoarding> featureOnBoardingProvider;

  public HomeFragmentProviderModule_ProvideStartOnboardingHelperFactory(
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    this.dataLoaderProvider = dataLoaderProvider;
    this.featureOnBoardingProvider = featureOnBoardingProvider;
  }

  @Override
  public StartOnboardingHelper get() {
    return provideInstance(dataLoaderProvider, featureOnBoardingProvider);
  }

  public static StartOnboardingHelper provideInstance(
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    // The loader is resolved before FeatureOnBoarding on every call; the helper is only built once
    // both providers return.
    return proxyProvideStartOnboardingHelper(dataLoaderProvider.get(), featureOnBoardingProvider.get());
  }

  public static HomeFragmentProviderModule_ProvideStartOnboardingHelperFactory create(
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    return new HomeFragmentProviderModule_ProvideStartOnboardingHelperFactory(dataLoaderProvider, featureOnBoardingProvider);
  }

  public static StartOnboardingHelper proxyProvideStartOnboardingHelper(
      OnboardingDataLoader dataLoader, FeatureOnBoarding featureOnBoarding) {
    // The helper binding is non-nullable, so a null from the module method raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(HomeFragmentProviderModule.provideStartOnboardingHelper(dataLoader, featureOnBoarding), "Cannot return null from a non-@Nullable @Provides method");
  }
}
