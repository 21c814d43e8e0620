package com.taltelin.mobile.storelocator.service.ws;

import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds FindStoresNearLocation with dependencies pulled from its providers.
 */
public final class FindStoresNearLocation_Factory implements Factory<FindStoresNearLocation> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  public FindStoresNearLocation_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  @Override
  public FindStoresNearLocation get() {
    // Every get() builds a new FindStoresNearLocation, so each caller gets its own field state.
    return provideInstance(executorProvider, mainThreadProvider, storeLocatorServiceProvider);
  }

  public static FindStoresNearLocation provideInstance(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    // Providers are resolved in constructor order: executor, main thread, then service.
    return new FindStoresNearLocation(executorProvider.get(), mainThreadProvider.get(), storeLocatorServiceProvider.get());
  }

  public static FindStoresNearLocation_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new FindStoresNearLocation_Factory(executorProvider, mainThreadProvider, storeLocatorServiceProvider);
  }

  /**
   * Builds an instance directly from ready dependencies, skipping providers.
   */
  public static FindStoresNearLocation newFindStoresNearLocation(Executor executor,
      PostExecutionThread mainThread, StoreLocatorService storeLocatorService) {
    return new FindStoresNearLocation(executor, mainThread, storeLocatorService);
  }
}
