package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.service.ws.FindSimilarPickUpLocations;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the presenter: each get() builds a new presenter from the current values of
 * both providers.
 */
public final class PickUpLocationSearchPresenter_Factory implements Factory<PickUpLocationSearchPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FindSimilarPickUpLocations> findSimilarPickUpLocationsProvider;

  public PickUpLocationSearchPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilarPickUpLocations> findSimilarPickUpLocationsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.findSimilarPickUpLocationsProvider = findSimilarPickUpLocationsProvider;
  }

  @Override
  public PickUpLocationSearchPresenter get() {
    return provideInstance(taltelinContextProvider, findSimilarPickUpLocationsProvider);
  }

  public static PickUpLocationSearchPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilarPickUpLocations> findSimilarPickUpLocationsProvider) {
    // Both providers are read on every call, so any scoping comes from the providers, not from
    // this factory.
    return new PickUpLocationSearchPresenter(taltelinContextProvider.get(), findSimilarPickUpLocationsProvider.get());
  }

  public static PickUpLocationSearchPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilarPickUpLocations> findSimilarPickUpLocationsProvider) {
    return new PickUpLocationSearchPresenter_Factory(taltelinContextProvider, findSimilarPickUpLocationsProvider);
  }

  /**
   * Builds the presenter directly from already resolved dependencies, with no providers involved.
   */
  public static PickUpLocationSearchPresenter newPickUpLocationSearchPresenter(
      TaltelinContext taltelinContext, FindSimilarPickUpLocations findSimilarPickUpLocations) {
    return new PickUpLocationSearchPresenter(taltelinContext, findSimilarPickUpLocations);
  }
}
