package com.taltelin.mobile.bootstrap.config;

import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService;
import com.taltelin.mobile.bootstrap.service.is.BootstrapFeaturesIntentService_MembersInjector;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapAppFeatureWebServiceAdapter;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Only the network component is held; the bootstrap service and adapter are rebuilt on every
 * injection.
 */
public final class DaggerBootstrapComponent implements BootstrapComponent {
  private NetworkComponent networkComponent;

  private DaggerBootstrapComponent(Builder builder) {
    initialize(builder);
  }

  public static BootstrapComponent.Builder builder() {
    return new Builder();
  }

  private BootstrapService getBootstrapService() {
    return BootstrapModule_ProvideBootstrapServiceFactory.proxyProvideBootstrapService(retrofit());
  }

  private BootstrapAppFeatureWebServiceAdapter getBootstrapAppFeatureWebServiceAdapter() {
    return new BootstrapAppFeatureWebServiceAdapter(getBootstrapService());
  }

  private void initialize(final Builder builder) {

    this.networkComponent = builder.networkComponent;
  }

  @Override
  public void inject(BootstrapFeaturesIntentService bootstrapFeaturesIntentService) {
    injectBootstrapFeaturesIntentService(bootstrapFeaturesIntentService);
  }

  @Override
  public Retrofit retrofit() {
    // Fails with a NullPointerException if the network component yields no Retrofit instance.
    return Preconditions.checkNotNull(
        networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
  }

  private BootstrapFeaturesIntentService injectBootstrapFeaturesIntentService(
      BootstrapFeaturesIntentService instance) {
    BootstrapFeaturesIntentService_MembersInjector.injectBootstrapAppFeatureWebServiceAdapter(
        instance, getBootstrapAppFeatureWebServiceAdapter());
    return instance;
  }

  private static final class Builder implements BootstrapComponent.Builder {
    private NetworkComponent networkComponent;

    @Override
    public BootstrapComponent build() {
      // The network component is the one required dependency; building without it throws.
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBootstrapComponent(this);
    }

    @Override
    public Builder bootstrapModule(BootstrapModule bootstrapModule) {
      return this;
    }

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null immediately, so a missing dependency surfaces at this call instead of later
      // in build.
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }
}
