package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.storelocator.service.ws.FindStoresNearLocation;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a StoreLocatorPresenter from three providers. Each get() call creates a new presenter,
 * and no instance is cached here.
 */
public final class StoreLocatorPresenter_Factory implements Factory<StoreLocatorPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FindSimilar> findSimilarProvider;

  private final Provider<FindStoresNearLocation> findStoresNearLocationProvider;

  public StoreLocatorPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilar> findSimilarProvider,
      Provider<FindStoresNearLocation> findStoresNearLocationProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.findSimilarProvider = findSimilarProvider;
    this.findStoresNearLocationProvider = findStoresNearLocationProvider;
  }

  @Override
  public StoreLocatorPresenter get() {
    // Delegates to provideInstance so that instance and static creation share the same path.
    return provideInstance(taltelinContextProvider, findSimilarProvider, findStoresNearLocationProvider);
  }

  /**
   * Pulls one value from each provider at call time, in constructor order: context, FindSimilar,
   * FindStoresNearLocation.
   */
  public static StoreLocatorPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilar> findSimilarProvider,
      Provider<FindStoresNearLocation> findStoresNearLocationProvider) {
    return new StoreLocatorPresenter(taltelinContextProvider.get(), findSimilarProvider.get(), findStoresNearLocationProvider.get());
  }

  /**
   * Wraps the providers without resolving them. Nothing is created until get() is called.
   */
  public static StoreLocatorPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilar> findSimilarProvider,
      Provider<FindStoresNearLocation> findStoresNearLocationProvider) {
    return new StoreLocatorPresenter_Factory(taltelinContextProvider, findSimilarProvider, findStoresNearLocationProvider);
  }

  /**
   * Builds a presenter directly from instances that are already resolved, skipping the providers.
   */
  public static StoreLocatorPresenter newStoreLocatorPresenter(TaltelinContext taltelinContext,
      FindSimilar findSimilar, FindStoresNearLocation findStoresNearLocation) {
    return new StoreLocatorPresenter(taltelinContext, findSimilar, findStoresNearLocation);
  }
}
