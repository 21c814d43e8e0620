package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds StoreLocatorService from the module and a Retrofit provider on each get() call, with no
 * caching here.
 */
public final class StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory implements Factory<StoreLocatorService> {
  private final StoreLocatorNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory(
      StoreLocatorNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreLocatorService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StoreLocatorService provideInstance(
      StoreLocatorNetworkModule module, Provider<Retrofit> retrofitProvider) {
    // A new Retrofit is taken from the provider for every instance made.
    return proxyProvideStoreLookupService(module, retrofitProvider.get());
  }

  public static StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory create(
      StoreLocatorNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory(module, retrofitProvider);
  }

  public static StoreLocatorService proxyProvideStoreLookupService(
      StoreLocatorNetworkModule instance, Retrofit retrofit) {
    // A null from provideStoreLookupService throws NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        instance.provideStoreLookupService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
