package com.taltelin.mobile.navigation;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BootstrapVisibilityPolicy; it needs three bindings, including an Operation
 * and an array of BootstrapFeature values.
 */
public final class BootstrapVisibilityPolicy_Factory implements Factory<BootstrapVisibilityPolicy> {
  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<BootstrapVisibilityPolicy.Operation> operationProvider;

  private final Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider;

  public BootstrapVisibilityPolicy_Factory(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<BootstrapVisibilityPolicy.Operation> operationProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider) {
    this.configurationProvider = configurationProvider;
    this.operationProvider = operationProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public BootstrapVisibilityPolicy get() {
    return provideInstance(configurationProvider, operationProvider, featuresProvider);
  }

  /**
   * Resolves configuration, then operation, then features, matching the constructor's parameter
   * order; reordering either side would fail to compile only where the types differ.
   */
  public static BootstrapVisibilityPolicy provideInstance(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<BootstrapVisibilityPolicy.Operation> operationProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider) {
    return new BootstrapVisibilityPolicy(configurationProvider.get(), operationProvider.get(), featuresProvider.get());
  }

  public static BootstrapVisibilityPolicy_Factory create(
      Provider<ConfigurationComponent> configurationProvider,
      Provider<BootstrapVisibilityPolicy.Operation> operationProvider,
      Provider<BootstrapFeatureWrapper.BootstrapFeature[]> featuresProvider) {
    return new BootstrapVisibilityPolicy_Factory(configurationProvider, operationProvider, featuresProvider);
  }

  /**
   * Varargs features let callers pass any number, including zero, which arrives as an empty array.
   */
  public static BootstrapVisibilityPolicy newBootstrapVisibilityPolicy(
      ConfigurationComponent configurationComponent, BootstrapVisibilityPolicy.Operation operation,
      BootstrapFeatureWrapper.BootstrapFeature... features) {
    return new BootstrapVisibilityPolicy(configurationComponent, operation, features);
  }
}
