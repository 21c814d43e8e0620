package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreApi;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a StoreRepo from three providers. Each get() yields a fresh repo, and no scoping is
 * applied here.
 */
public final class StoreRepo_Factory implements Factory<StoreRepo> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<StoreLocatorService> storeLocatorApiProvider;

  private final Provider<PreferredStoreApi> preferredStoreApiProvider;

  public StoreRepo_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<PreferredStoreApi> preferredStoreApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.storeLocatorApiProvider = storeLocatorApiProvider;
    this.preferredStoreApiProvider = preferredStoreApiProvider;
  }

  @Override
  public StoreRepo get() {
    return provideInstance(taltelinContextProvider, storeLocatorApiProvider, preferredStoreApiProvider);
  }

  /**
   * Resolves each provider at call time. The argument order must match the StoreRepo constructor:
   * context, StoreLocatorService, PreferredStoreApi.
   */
  public static StoreRepo provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<PreferredStoreApi> preferredStoreApiProvider) {
    return new StoreRepo(taltelinContextProvider.get(), storeLocatorApiProvider.get(), preferredStoreApiProvider.get());
  }

  /**
   * Stores the providers only. No dependency is resolved until get().
   */
  public static StoreRepo_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<PreferredStoreApi> preferredStoreApiProvider) {
    return new StoreRepo_Factory(taltelinContextProvider, storeLocatorApiProvider, preferredStoreApiProvider);
  }

  /**
   * Builds a repo from instances the caller has already resolved.
   */
  public static StoreRepo newStoreRepo(TaltelinContext taltelinContext,
      StoreLocatorService storeLocatorApi, PreferredStoreApi preferredStoreApi) {
    return new StoreRepo(taltelinContext, storeLocatorApi, preferredStoreApi);
  }
}
