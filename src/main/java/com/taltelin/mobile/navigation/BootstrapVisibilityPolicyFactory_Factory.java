package com.taltelin.mobile.navigation;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BootstrapVisibilityPolicyFactory; the configuration component is looked up on
 * each get() rather than at construction.
 */
public final class BootstrapVisibilityPolicyFactory_Factory implements Factory<BootstrapVisibilityPolicyFactory> {
  private final Provider<ConfigurationComponent> configurationProvider;

  public BootstrapVisibilityPolicyFactory_Factory(
      Provider<ConfigurationComponent> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public BootstrapVisibilityPolicyFactory get() {
    return provideInstance(configurationProvider);
  }

  public static BootstrapVisibilityPolicyFactory provideInstance(
      Provider<ConfigurationComponent> configurationProvider) {
    return new BootstrapVisibilityPolicyFactory(configurationProvider.get());
  }

  public static BootstrapVisibilityPolicyFactory_Factory create(
      Provider<ConfigurationComponent> configurationProvider) {
    return new BootstrapVisibilityPolicyFactory_Factory(configurationProvider);
  }

  public static BootstrapVisibilityPolicyFactory newBootstrapVisibilityPolicyFactory(
      ConfigurationComponent configurationComponent) {
    return new BootstrapVisibilityPolicyFactory(configurationComponent);
  }
}
