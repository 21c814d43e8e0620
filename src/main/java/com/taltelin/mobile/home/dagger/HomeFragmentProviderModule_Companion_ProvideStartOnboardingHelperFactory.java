package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.onboarding.FeatureOnBoarding;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a StartOnboardingHelper from a data loader and a FeatureOnBoarding, both pulled from
 * their providers each time get() runs, so no instance is reused by this class.
 */
public final class HomeFragmentProviderModule_Companion_ProvideStartOnboardingHelperFactory implements Factory<StartOnboardingHelper> {
  private final HomeFragmentProviderModule.Companion module;

  private final Provider<OnboardingDataLoader> dataLoaderProvider;

  private final Provider<FeatureOnBoarding> featureOnBoardingProvider;

  public HomeFragmentProviderModule_Companion_ProvideStartOnboardingHelperFactory(
      HomeFragmentProviderModule.Companion module,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    this.module = module;
    this.dataLoaderProvider = dataLoaderProvider;
    this.featureOnBoardingProvider = featureOnBoardingProvider;
  }

  @Override
  public StartOnboardingHelper get() {
    return provideInstance(module, dataLoaderProvider, featureOnBoardingProvider);
  }

  public static StartOnboardingHelper provideInstance(HomeFragmentProviderModule.Companion module,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    // The loader is requested before the feature flag source; if either provider throws, no helper
    // is built and the exception reaches the caller of get().
    return proxyProvideStartOnboardingHelper(module, dataLoaderProvider.get(), featureOnBoardingProvider.get());
  }

  public static HomeFragmentProviderModule_Companion_ProvideStartOnboardingHelperFactory create(
      HomeFragmentProviderModule.Companion module,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<FeatureOnBoarding> featureOnBoardingProvider) {
    return new HomeFragmentProviderModule_Companion_ProvideStartOnboardingHelperFactory(module, dataLoaderProvider, featureOnBoardingProvider);
  }

  /**
   * Takes the companion instance explicitly because the provides method is an instance member of
   * the companion, not a static on the module.
   */
  public static StartOnboardingHelper proxyProvideStartOnboardingHelper(
      HomeFragmentProviderModule.Companion instance, OnboardingDataLoader dataLoader,
      FeatureOnBoarding featureOnBoarding) {
    // The module method must not return null; Preconditions turns a null into a
    // NullPointerException carrying this message instead of letting it reach injected fields.
    return Preconditions.checkNotNull(instance.provideStartOnboardingHelper(dataLoader, featureOnBoarding), "Cannot return null from a non-@Nullable @Provides method");
  }
}
