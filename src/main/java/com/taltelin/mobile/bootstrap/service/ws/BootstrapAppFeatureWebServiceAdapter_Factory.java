package com.taltelin.mobile.bootstrap.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the adapter from a provider of BootstrapService, fetching a new
 * service from the provider on each get().
 */
public final class BootstrapAppFeatureWebServiceAdapter_Factory implements Factory<BootstrapAppFeatureWebServiceAdapter> {
  private final Provider<BootstrapService> bootstrapServiceProvider;

  public BootstrapAppFeatureWebServiceAdapter_Factory(
      Provider<BootstrapService> bootstrapServiceProvider) {
    this.bootstrapServiceProvider = bootstrapServiceProvider;
  }

  @Override
  public BootstrapAppFeatureWebServiceAdapter get() {
    return provideInstance(bootstrapServiceProvider);
  }

  public static BootstrapAppFeatureWebServiceAdapter provideInstance(
      Provider<BootstrapService> bootstrapServiceProvider) {
    return new BootstrapAppFeatureWebServiceAdapter(bootstrapServiceProvider.get());
  }

  public static BootstrapAppFeatureWebServiceAdapter_Factory create(
      Provider<BootstrapService> bootstrapServiceProvider) {
    return new BootstrapAppFeatureWebServiceAdapter_Factory(bootstrapServiceProvider);
  }

  /**
   * Builds the adapter directly from an already resolved service, without a provider.
   */
  public static BootstrapAppFeatureWebServiceAdapter newBootstrapAppFeatureWebServiceAdapter(
      BootstrapService bootstrapService) {
    return new BootstrapAppFeatureWebServiceAdapter(bootstrapService);
  }
}
