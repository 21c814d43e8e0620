package com.taltelin.mobile.navigation;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an InverseBootstrapVisibilityPolicy from a configuration and an array of disabled
 * bootstrap features; each get() returns a new instance.
 */
public final class InverseBootstrapVisibilityPolicy_Factory implements Factory<InverseBootstrapVisibilityPolicy> {
  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<BootstrapFeatureWrapper.BootstrapFeature[]> disabledFeaturesProvider;

  public InverseBootstrapVisibilityPolicy_Factory(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> disabledFeaturesProvider) {
    this.configurationProvider = configurationProvider;
    this.disabledFeaturesProvider = disabledFeaturesProvider;
  }

  @Override
  public InverseBootstrapVisibilityPolicy get() {
    // Both providers are read again on every call, so nothing is cached between calls.
    return provideInstance(configurationProvider, disabledFeaturesProvider);
  }

  public static InverseBootstrapVisibilityPolicy provideInstance(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> disabledFeaturesProvider) {
    // The array from the provider is passed straight to the varargs constructor, so an empty array
    // means no disabled features.
    return new InverseBootstrapVisibilityPolicy(configurationProvider.get(), disabledFeaturesProvider.get());
  }

  public static InverseBootstrapVisibilityPolicy_Factory create(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> disabledFeaturesProvider) {
    return new InverseBootstrapVisibilityPolicy_Factory(configurationProvider, disabledFeaturesProvider);
  }

  /**
   * Varargs entry point for callers that build the policy without providers, passing features one
   * by one.
   */
  public static InverseBootstrapVisibilityPolicy newInverseBootstrapVisibilityPolicy(
      ConfigurationComponent configuration, BootstrapFeatureWrapper.BootstrapFeature... disabledFeatures) {
    return new InverseBootstrapVisibilityPolicy(configuration, disabledFeatures);
  }
}
