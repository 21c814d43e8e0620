package com.taltelin.mobile.storelocator.service.ws;

import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds FindSimilar with dependencies pulled from its providers.
 */
public final class FindSimilar_Factory implements Factory<FindSimilar> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  public FindSimilar_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  @Override
  public FindSimilar get() {
    // Every get() builds a new FindSimilar with fresh provider values, so instances are not
    // shared.
    return provideInstance(executorProvider, mainThreadProvider, storeLocatorServiceProvider);
  }

  public static FindSimilar provideInstance(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    // Providers are resolved in constructor order: executor, main thread, then service.
    return new FindSimilar(executorProvider.get(), mainThreadProvider.get(), storeLocatorServiceProvider.get());
  }

  public static FindSimilar_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new FindSimilar_Factory(executorProvider, mainThreadProvider, storeLocatorServiceProvider);
  }

  /**
   * Builds an instance directly from ready dependencies, skipping providers.
   */
  public static FindSimilar newFindSimilar(Executor executor, PostExecutionThread mainThread,
      StoreLocatorService storeLocatorService) {
    return new FindSimilar(executor, mainThread, storeLocatorService);
  }
}
