package com.taltelin.mobile.navigation;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BootstrapValueVisibilityPolicy; the feature list comes from a provider of an
 * array, so the binding must supply a BootstrapFeature[].
 */
public final class BootstrapValueVisibilityPolicy_Factory implements Factory<BootstrapValueVisibilityPolicy> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider;

  public BootstrapValueVisibilityPolicy_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public BootstrapValueVisibilityPolicy get() {
    return provideInstance(configurationComponentProvider, featuresProvider);
  }

  /**
   * The array from featuresProvider is passed straight to the constructor, so an empty array
   * yields a policy with no features.
   */
  public static BootstrapValueVisibilityPolicy provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider) {
    return new BootstrapValueVisibilityPolicy(configurationComponentProvider.get(), featuresProvider.get());
  }

  public static BootstrapValueVisibilityPolicy_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider) {
    return new BootstrapValueVisibilityPolicy_Factory(configurationComponentProvider, featuresProvider);
  }

  /**
   * The varargs form lets callers list features directly; calling it with none passes an empty
   * array, not null.
   */
  public static BootstrapValueVisibilityPolicy newBootstrapValueVisibilityPolicy(
      ConfigurationComponent configurationComponent, BootstrapFeatureWrapper.BootstrapFeature... features) {
    return new BootstrapValueVisibilityPolicy(configurationComponent, features);
  }
}
