package com.taltelin.mobile.http;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualizedServiceInterceptor_Factory implements Factory<VirtualizedServiceInterceptor> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public VirtualizedServiceInterceptor_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public VirtualizedServiceInterceptor get() {
    return provideInstance(configurationComponentProvider);
  }

  public static VirtualizedServiceInterceptor provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Each call builds a fresh interceptor and reads the configuration component from the provider
    // at that moment, so a provider that returns different components gives interceptors with
    // different settings.
    return new VirtualizedServiceInterceptor(configurationComponentProvider.get());
  }

  public static VirtualizedServiceInterceptor_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new VirtualizedServiceInterceptor_Factory(configurationComponentProvider);
  }

  /**
   * Direct construction for callers that already hold the configuration component, with no
   * provider involved.
   */
  public static VirtualizedServiceInterceptor newVirtualizedServiceInterceptor(
      ConfigurationComponent configurationComponent) {
    return new VirtualizedServiceInterceptor(configurationComponent);
  }
}
