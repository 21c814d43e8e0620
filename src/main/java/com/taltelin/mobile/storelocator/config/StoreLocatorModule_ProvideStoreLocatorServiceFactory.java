package com.taltelin.mobile.storelocator.config;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a StoreLocatorService built from Retrofit by StoreLocatorModule.provideStoreLocatorService.
 * This factory keeps no instance, so scoping, if any, must come from a wrapping provider.
 */
public final class StoreLocatorModule_ProvideStoreLocatorServiceFactory implements Factory<StoreLocatorService> {
  private final StoreLocatorModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StoreLocatorModule_ProvideStoreLocatorServiceFactory(StoreLocatorModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreLocatorService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StoreLocatorService provideInstance(StoreLocatorModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is pulled from its provider only when a service is requested.
    return proxyProvideStoreLocatorService(module, retrofitProvider.get());
  }

  public static StoreLocatorModule_ProvideStoreLocatorServiceFactory create(StoreLocatorModule module,
      Provider<Retrofit> retrofitProvider) {
    return new StoreLocatorModule_ProvideStoreLocatorServiceFactory(module, retrofitProvider);
  }

  public static StoreLocatorService proxyProvideStoreLocatorService(StoreLocatorModule instance,
      Retrofit retrofit) {
    // A null from provideStoreLocatorService throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideStoreLocatorService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
