package com.taltelin.mobile.bootstrap.service.is;

import com.taltelin.mobile.bootstrap.service.ws.BootstrapAppFeatureWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected adapter field on the service, reading it from a provider.
 */
public final class BootstrapFeaturesIntentService_MembersInjector implements MembersInjector<BootstrapFeaturesIntentService> {
  private final Provider<BootstrapAppFeatureWebServiceAdapter> bootstrapAppFeatureWebServiceAdapterProvider;

  public BootstrapFeaturesIntentService_MembersInjector(Provider<BootstrapAppFeatureWebServiceAdapter> bootstrapAppFeatureWebServiceAdapterProvider) {
    this.bootstrapAppFeatureWebServiceAdapterProvider = bootstrapAppFeatureWebServiceAdapterProvider;
  }

  public static MembersInjector<BootstrapFeaturesIntentService> create(Provider<BootstrapAppFeatureWebServiceAdapter> bootstrapAppFeatureWebServiceAdapterProvider) {
    return new BootstrapFeaturesIntentService_MembersInjector(bootstrapAppFeatureWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(BootstrapFeaturesIntentService instance) {
    // A fresh adapter is read from the provider on every injection.
    injectBootstrapAppFeatureWebServiceAdapter(instance, bootstrapAppFeatureWebServiceAdapterProvider.get());
  }

  public static void injectBootstrapAppFeatureWebServiceAdapter(BootstrapFeaturesIntentService instance, BootstrapAppFeatureWebServiceAdapter bootstrapAppFeatureWebServiceAdapter) {
    // Writes the public field directly, so the field must stay non-private for this to compile.
    instance.bootstrapAppFeatureWebServiceAdapter = bootstrapAppFeatureWebServiceAdapter;
  }
}
