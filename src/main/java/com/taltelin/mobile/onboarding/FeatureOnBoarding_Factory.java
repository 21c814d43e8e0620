package com.taltelin.mobile.onboarding;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FeatureOnBoarding from a TaltelinContext and a ConfigurationComponent.
 */
public final class FeatureOnBoarding_Factory implements Factory<FeatureOnBoarding> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public FeatureOnBoarding_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public FeatureOnBoarding get() {
    // Every get() makes a new instance; sharing depends on how this factory is scoped.
    return provideInstance(taltelinContextProvider, configurationComponentProvider);
  }

  public static FeatureOnBoarding provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new FeatureOnBoarding(taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  public static FeatureOnBoarding_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new FeatureOnBoarding_Factory(taltelinContextProvider, configurationComponentProvider);
  }

  /**
   * Builds directly from given values, bypassing the providers.
   */
  public static FeatureOnBoarding newFeatureOnBoarding(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent) {
    return new FeatureOnBoarding(taltelinContext, configurationComponent);
  }
}
