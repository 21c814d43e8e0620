package com.taltelin.mobile.navigation;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for InverseBootstrapVisibilityPolicyFactory; it has the same single configuration
 * dependency as the non-inverse factory, resolved on each get().
 */
public final class InverseBootstrapVisibilityPolicyFactory_Factory implements Factory<InverseBootstrapVisibilityPolicyFactory> {
  private final Provider<ConfigurationComponent> configurationProvider;

  public InverseBootstrapVisibilityPolicyFactory_Factory(
      Provider<ConfigurationComponent> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public InverseBootstrapVisibilityPolicyFactory get() {
    return provideInstance(configurationProvider);
  }

  /**
   * Each call yields a new factory object built around the configuration component the provider
   * currently supplies.
   */
  public static InverseBootstrapVisibilityPolicyFactory provideInstance(
      Provider<ConfigurationComponent> configurationProvider) {
    return new InverseBootstrapVisibilityPolicyFactory(configurationProvider.get());
  }

  public static InverseBootstrapVisibilityPolicyFactory_Factory create(
      Provider<ConfigurationComponent> configurationProvider) {
    return new InverseBootstrapVisibilityPolicyFactory_Factory(configurationProvider);
  }

  public static InverseBootstrapVisibilityPolicyFactory newInverseBootstrapVisibilityPolicyFactory(
      ConfigurationComponent configurationComponent) {
    return new InverseBootstrapVisibilityPolicyFactory(configurationComponent);
  }
}
