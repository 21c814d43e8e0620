package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for the bootstrap service provider method; every get creates a new Retrofit service
 * proxy.
 */
public final class CheckoutModule_ProvideBootStrapServiceFactory implements Factory<BootstrapService> {
  private final CheckoutModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CheckoutModule_ProvideBootStrapServiceFactory(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BootstrapService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BootstrapService provideInstance(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched from its provider on each call before delegating to the
    // module.
    return proxyProvideBootStrapService(module, retrofitProvider.get());
  }

  public static CheckoutModule_ProvideBootStrapServiceFactory create(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutModule_ProvideBootStrapServiceFactory(module, retrofitProvider);
  }

  public static BootstrapService proxyProvideBootStrapService(CheckoutModule instance,
      Retrofit retrofit) {
    // Throws if the module returns null, since the provider method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideBootStrapService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
