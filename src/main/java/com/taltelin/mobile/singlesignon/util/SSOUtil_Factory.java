package com.taltelin.mobile.singlesignon.util;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Constructs SSOUtil from a ConfigurationComponent, resolving the provider on each get().
 */
public final class SSOUtil_Factory implements Factory<SSOUtil> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public SSOUtil_Factory(Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public SSOUtil get() {
    return provideInstance(configurationComponentProvider);
  }

  public static SSOUtil provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new SSOUtil(configurationComponentProvider.get());
  }

  public static SSOUtil_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new SSOUtil_Factory(configurationComponentProvider);
  }

  /**
   * Builds an SSOUtil directly from an already available component, with no provider involved.
   */
  public static SSOUtil newSSOUtil(ConfigurationComponent configurationComponent) {
    return new SSOUtil(configurationComponent);
  }
}
