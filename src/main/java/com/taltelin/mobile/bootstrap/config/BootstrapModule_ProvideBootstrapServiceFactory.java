package com.taltelin.mobile.bootstrap.config;

import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wraps BootstrapModule.provideBootstrapService so the component can obtain a BootstrapService
 * from a Retrofit provider.
 */
public final class BootstrapModule_ProvideBootstrapServiceFactory implements Factory<BootstrapService> {
  private final Provider<Retrofit> retrofitProvider;

  public BootstrapModule_ProvideBootstrapServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BootstrapService get() {
    return provideInstance(retrofitProvider);
  }

  public static BootstrapService provideInstance(Provider<Retrofit> retrofitProvider) {
    // A new Retrofit is pulled from the provider and a new service created on every call; nothing
    // is cached here.
    return proxyProvideBootstrapService(retrofitProvider.get());
  }

  public static BootstrapModule_ProvideBootstrapServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BootstrapModule_ProvideBootstrapServiceFactory(retrofitProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException with this message, so
   * callers never receive null.
   */
  public static BootstrapService proxyProvideBootstrapService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        BootstrapModule.provideBootstrapService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
