package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds PreferredStoreApi from the module and a Retrofit provider on each get() call, with no
 * caching here.
 */
public final class StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory implements Factory<PreferredStoreApi> {
  private final StoreLocatorNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory(
      StoreLocatorNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PreferredStoreApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PreferredStoreApi provideInstance(
      StoreLocatorNetworkModule module, Provider<Retrofit> retrofitProvider) {
    // A new Retrofit is taken from the provider for every instance made.
    return proxyProvidePreferredStoreService(module, retrofitProvider.get());
  }

  public static StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory create(
      StoreLocatorNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory(module, retrofitProvider);
  }

  public static PreferredStoreApi proxyProvidePreferredStoreService(
      StoreLocatorNetworkModule instance, Retrofit retrofit) {
    // A null from providePreferredStoreService throws NullPointerException with this message
    // instead of being injected.
    return Preconditions.checkNotNull(
        instance.providePreferredStoreService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
