package com.taltelin.mobile.navigation;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BootstrapValueVisibilityPolicyFactory; the only dependency is the
 * configuration component, resolved on each get().
 */
public final class BootstrapValueVisibilityPolicyFactory_Factory implements Factory<BootstrapValueVisibilityPolicyFactory> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public BootstrapValueVisibilityPolicyFactory_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public BootstrapValueVisibilityPolicyFactory get() {
    return provideInstance(configurationComponentProvider);
  }

  /**
   * Static entry point shared by get() and by generated component code that bypasses the factory
   * instance.
   */
  public static BootstrapValueVisibilityPolicyFactory provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new BootstrapValueVisibilityPolicyFactory(configurationComponentProvider.get());
  }

  public static BootstrapValueVisibilityPolicyFactory_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new BootstrapValueVisibilityPolicyFactory_Factory(configurationComponentProvider);
  }

  public static BootstrapValueVisibilityPolicyFactory newBootstrapValueVisibilityPolicyFactory(
      ConfigurationComponent configurationComponent) {
    return new BootstrapValueVisibilityPolicyFactory(configurationComponent);
  }
}
