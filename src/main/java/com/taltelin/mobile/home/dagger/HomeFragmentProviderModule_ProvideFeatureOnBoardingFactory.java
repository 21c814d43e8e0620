package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.FeatureOnBoarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FeatureOnBoarding from a TaltelinContext and a ConfigurationComponent by calling the
 * module's static provides method; it holds no module instance for that reason.
 */
public final class HomeFragmentProviderModule_ProvideFeatureOnBoardingFactory implements Factory<FeatureOnBoarding> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public HomeFragmentProviderModule_ProvideFeatureOnBoardingFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public FeatureOnBoarding get() {
    return provideInstance(taltelinContextProvider, configurationComponentProvider);
  }

  public static FeatureOnBoarding provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Both dependencies are fetched fresh per call, context first, then configuration; a failure
    // in either stops construction before the module method runs.
    return proxyProvideFeatureOnBoarding(taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  public static HomeFragmentProviderModule_ProvideFeatureOnBoardingFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new HomeFragmentProviderModule_ProvideFeatureOnBoardingFactory(taltelinContextProvider, configurationComponentProvider);
  }

  public static FeatureOnBoarding proxyProvideFeatureOnBoarding(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent) {
    // Rejects a null result with a NullPointerException so consumers of FeatureOnBoarding never
    // receive null through injection.
    return Preconditions.checkNotNull(HomeFragmentProviderModule.provideFeatureOnBoarding(taltelinContext, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
